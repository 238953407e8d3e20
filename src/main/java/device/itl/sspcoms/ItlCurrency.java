/*
 * Holds one denomination's country code, value, route and stored counts as plain public fields,
 * with no behaviour.
 */
package device.itl.sspcoms;

public class ItlCurrency 
{
	public String country;
	public int value;
	public double realvalue;
	public boolean enabled;
	public PayoutRoute route;
	public boolean routeChangeRequest = false;
	public int level;
	public int storedLevel;
	public PayoutRoute newRoute = PayoutRoute.RouteNone;
	public String deviceTag;
}
