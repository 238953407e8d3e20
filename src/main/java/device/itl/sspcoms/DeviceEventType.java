/*
 * Names the kinds of device event, from note reading, escrow and stacking through payout, float
 * and emptying states to cashbox, jam, fraud and communication failures; the constants carry no
 * values, so only their names and declared order tell them apart.
 */
package device.itl.sspcoms;

public enum DeviceEventType 
{
	Initialising,
	Ready,
	BillRead,
	BillEscrow,
	BillReject,
	BillCredit,
	BillStacked,
	BillJammed,
	BillFraud,
	Disabled,
	Full,
	AllDisabled,
	CashboxRemoved,
	CashboxReplaced,
	NotePathOpen,
	BarCodeTicketEscrow,
	BarCodeTicketStacked,
	SoftwareError,
	BillStoredInPayout,
	PayoutOutOfService,
	Dispensing,
	Dispensed,
	Emptying,
	Emptied,
	SmartEmptying,
	SmartEmptied,
	Floating,
	Floated,
	PayoutHalted,
	PayoutJammed,
	IncompletePayout,
	IncompleteFloat,
	JamRecovery,
	ErrorDuringPayout,
	BillTransferedToStacker,
	BillHeldInBezel,
	BillInStoreAtReset,
	BillInStackerAtReset,
	BillDispensedAtReset,
	
	NoteFloatRemoved,
	NoteFloatAttached,
	DeviceFull,
	RefillBillCredit,
	CommunicationsFailure,
	
	OutOfService,
	BackInService
}
