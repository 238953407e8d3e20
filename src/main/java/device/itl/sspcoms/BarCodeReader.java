package device.itl.sspcoms;

/**
 * State of the bar code reader of a bill validator, as the device reports it.
 */
public class BarCodeReader
{
	public int numberOfCharacters;
	public SSPDevice.BarCodeStatus hardWareConfig;
	public SSPDevice.BarCodeStatus enabledConfig;
	public SSPDevice.BarCodeFormat format;
	public boolean barcodeReadEnabled;
	public boolean billReadEnabled;
	public String lastBarCodeValue;
}
