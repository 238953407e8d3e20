package device.itl.sspcoms;

/**
 * What to do with each bill of the note float when paying out.
 */
public enum SSPPayBillAction
{
	PayBill, StackBill, EndSequence
}
