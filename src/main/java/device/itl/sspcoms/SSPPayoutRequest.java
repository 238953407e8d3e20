package device.itl.sspcoms;

/**
 * A payout request of a device; SSPDevice keeps one for payouts and one for the minimum amount.
 */
public class SSPPayoutRequest
{
}
