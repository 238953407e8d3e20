/*
 * Keeps the host's model of one note device and decodes its reply frames into it. SetUpRequestData
 * must run first: it rebuilds the currency list in channel order, which the level, float-position
 * and route setters then update by value and country or by channel number. The level updates also
 * recompute storedPayoutValue and minPayout, which the payout checks read before planning a greedy
 * split over copies of the channels, so the checks change no stored count. Barcode replies fill
 * the shared BarCodeReader separately. Replies are read at fixed byte offsets, with data[3] as the
 * response code where it is checked.
 */
package device.itl.sspcoms;

import java.util.ArrayList;
import java.util.Collections;

public class SSPDevice
{
	/**
	 * Fixed length of the action array that IsNFPayoutPossible returns.
	 */
	private static final int MAX_NOTE_FLOAT_BILLS = 30;

	public long serialNumber;
	public SSPDeviceType type;

	/**
	 * Sum of storedLevel times value over the channels counted in the last level update; both
	 * payout checks reject any request above it.
	 */
	public int storedPayoutValue;
	/**
	 * Smallest stored denomination value, or -1 when no channel was counted in the last level
	 * update.
	 */
	public int minPayout;

	public SSPDeviceHeaders headerType;

	/**
	 * Stays null until SetUpRequestData; index k holds channel k+1, which SetNoteFloatPositions
	 * and SetDenominationRoute(int, byte[]) rely on.
	 */
	public ArrayList<ItlCurrency> currency; // List of currency in channel order

	public String firmwareVersion;

	public String datasetVersion;

	boolean IsComsConnected;

	public SSPPayoutRequest payoutRequest;

	public SSPPayoutRequest minAmountRequest;

	public String shortDatasetVersion;

	public String shortFirmwareVersion;

	public static enum BarCodeStatus
	{
		None, Top, Bottom, Both, Invalid
	};

	public static enum BarCodeFormat
	{
		Interleaved2of5, UnknownFormat
	};

	public BarCodeReader barCodeReader;

	public static enum NFReportType
	{
		NfValue, NfChannel
	};

	/**
	 * Copies of each bill held in the note float, in the order the device reported them;
	 * IsNFPayoutPossible walks it from the end.
	 */
	public ArrayList<ItlCurrency> noteFloatArray;
	/**
	 * Only NfChannel makes SetNoteFloatPositions decode positions; under NfValue the float list
	 * stays empty.
	 */
	public NFReportType noteFloatReportType;

	/**
	 * The currency list is left null here, so methods that loop over it need SetUpRequestData
	 * first.
	 */
	public SSPDevice()
	{
		barCodeReader = new BarCodeReader();
		payoutRequest = new SSPPayoutRequest();
		minAmountRequest = new SSPPayoutRequest();
		barCodeReader.numberOfCharacters = 0;
		barCodeReader.hardWareConfig = BarCodeStatus.None;
		barCodeReader.enabledConfig = BarCodeStatus.None;
		barCodeReader.format = BarCodeFormat.UnknownFormat;
		barCodeReader.barcodeReadEnabled = false;
		barCodeReader.billReadEnabled = false;
		barCodeReader.lastBarCodeValue = "";
		noteFloatArray = new ArrayList<ItlCurrency>();

		type = SSPDeviceType.None;
		noteFloatReportType = NFReportType.NfChannel;
		IsComsConnected = false;
	}

	/**
	 * Compares only level with minPayout; country and value play no part, and while minPayout is
	 * -1 any level of -1 or more passes.
	 */
	public boolean IsSPFloatPossible(String country, int value, int level)
	{
		if (level >= minPayout)
			return true;
		else
			return false;
	}

	public boolean IsSPPayoutPossible(String country, int req_amt)
	{
		int start_req_amt = req_amt;
		if (start_req_amt > storedPayoutValue)
			return false;

		// Works on copies so the greedy count below leaves the real channels' stored levels as
		// they were.
		ArrayList<ItlCurrency> temp = new ArrayList<ItlCurrency>();
		for (ItlCurrency curr : currency)
		{
			ItlCurrency d = new ItlCurrency();
			d.country = curr.country;
			d.value = curr.value;
			d.storedLevel = curr.storedLevel;
			temp.add(d);
		}

		// The greedy pass takes notes in this order with no backtracking, so whether a request
		// succeeds depends on CustomComparator.
		Collections.sort(temp, new CustomComparator()); // Sort by value

		for (ItlCurrency curr : temp)
		{
			if (curr.storedLevel <= 0)
				continue;

			// Takes as many of this note as fit, capped by its stock. Example, if the order is
			// 2000, 1000, 500 with stocks 1, 2, 3 and a request of 3500: one 2000 leaves 1500, one
			// 1000 leaves 500, one 500 leaves 0, so the request is payable.
			int d = req_amt / curr.value;
			if (d > 0)
			{
				if (curr.storedLevel >= d)
				{
					curr.level = d;
					req_amt -= curr.value * d;
					curr.storedLevel -= d;
				}
				else
				{
					req_amt -= curr.storedLevel * curr.value;
					curr.level = curr.storedLevel;
					curr.storedLevel = 0;
				}
			}
			else
			{
				curr.level = 0;
			}

			if (req_amt == 0)
				break;
		}

		if (req_amt == 0)
			return true;
		else
			return false;
	}

	public SSPPayBillAction[] IsNFPayoutPossible(String country, int req_amt)
	{
		// These slots stay null if the request exceeds storedPayoutValue; otherwise they start as
		// EndSequence, which is all the caller gets back when no split is found.
		SSPPayBillAction[] action = new SSPPayBillAction[MAX_NOTE_FLOAT_BILLS];

		int start_req_amt = req_amt;
		if (start_req_amt > storedPayoutValue)
			return action;

		for (int x = 0; x < MAX_NOTE_FLOAT_BILLS; x++)
			action[x] = SSPPayBillAction.EndSequence;

		ArrayList<ItlCurrency> temp = new ArrayList<ItlCurrency>();
		for (ItlCurrency curr : currency)
		{
			ItlCurrency d = new ItlCurrency();
			d.country = curr.country;
			d.value = curr.value;
			d.storedLevel = curr.storedLevel;
			temp.add(d);
		}

		Collections.sort(temp, new CustomComparator()); // Sort by value

		// Same greedy split as IsSPPayoutPossible; each copy's level ends as the count of that
		// note still to pay.
		for (ItlCurrency curr : temp)
		{
			if (curr.storedLevel <= 0)
				continue;

			int d = req_amt / curr.value;
			if (d > 0)
			{
				if (curr.storedLevel >= d)
				{
					curr.level = d;
					req_amt -= curr.value * d;
					curr.storedLevel -= d;
				}
				else
				{
					req_amt -= curr.storedLevel * curr.value;
					curr.level = curr.storedLevel;
					curr.storedLevel = 0;
				}
			}
			else
			{
				curr.level = 0;
			}

			if (req_amt == 0)
				break;
		}

		if (req_amt == 0)
		{
			// Walk the float from the last stored bill, paying matching bills and stacking the rest
			int pos = 0;
			for (int findex = 0; findex < noteFloatArray.size(); findex++)
			{
				// Example, needing one 500 and one 2000 with a float of 1000, 2000, 500: the 500
				// pays, then the 2000 pays and nothing is owed, giving PayBill, PayBill, then
				// EndSequence.
				ItlCurrency notePos = noteFloatArray.get(noteFloatArray.size() - 1 - findex);
				boolean paybill = false;
				for (ItlCurrency curr_ds : temp)
				{
					if (curr_ds.level > 0 && curr_ds.value == notePos.value)
					{
						action[pos] = SSPPayBillAction.PayBill;
						curr_ds.level--;
						paybill = true;
					}
				}

				if (!paybill)
				{
					action[pos] = SSPPayBillAction.StackBill;
				}

				// Stops once nothing is owed, so bills further along get no action. A request of 0
				// clears the greedy step at once, so the first bill walked is marked StackBill.
				if (getLevelTotal(temp) == 0)
				{
					break;
				}
				pos++;
			}

			return action;
		}
		else
		{
			return action;
		}
	}

	/**
	 * Value the plan still owes: each copy's value times the count it still needs.
	 */
	private int getLevelTotal(ArrayList<ItlCurrency> temp)
	{
		int total = 0;
		for (ItlCurrency curr : temp)
		{
			total += curr.value * curr.level;
		}

		return total;
	}

	/**
	 * Smallest value among float positions start to end-1; -1 when end is past the list size or
	 * the range is empty.
	 */
	private int getIndexedMinPaymentLevel(int start, int end)
	{
		int minVal = -1;
		if (end > noteFloatArray.size())
			return -1;

		while (start < end)
		{
			if ((-1 == minVal) || (noteFloatArray.get(start).value < minVal))
			{
				minVal = noteFloatArray.get(start).value;
			}

			start++;
		}

		return minVal;
	}

	/**
	 * On OK, bit 0 of data[4] set means bill reading is inhibited and bit 1 set means barcode
	 * reading is; any other response code marks both off.
	 */
	void SetBarcodeReaderInhibit(byte[] data)
	{
		int rsp = data[3];
		// to unsigned byte (0..255)
		rsp = rsp < 0 ? 256 + rsp : rsp;
		SSPGenericResponse response = SSPGenericResponse.convert(rsp);
		if (response == SSPGenericResponse.rspOK)
		{
			if ((data[4] & 1) == 1)
				barCodeReader.billReadEnabled = false;
			else
				barCodeReader.billReadEnabled = true;

			if ((data[4] & 2) == 2)
				barCodeReader.barcodeReadEnabled = false;
			else
				barCodeReader.barcodeReadEnabled = true;
		}
		else
		{
			barCodeReader.billReadEnabled = false;
			barCodeReader.barcodeReadEnabled = false;
		}
	}

	void SetBarcodeReaderConfig(byte[] data)
	{
		int rsp = data[3];
		// to unsigned byte (0..255)
		rsp = rsp < 0 ? 256 + rsp : rsp;
		SSPGenericResponse response = SSPGenericResponse.convert(rsp);
		// A failed reply resets only the hardware setting; the enabled setting, format and
		// character count keep their old values.
		if (response != SSPGenericResponse.rspOK)
		{
			barCodeReader.hardWareConfig = BarCodeStatus.None;
		}
		else
		{
			// Codes 0 to 3 map to None, Top, Bottom, Both and anything else to Invalid; data[5]
			// uses the same codes for the enabled setting.
			if (data[4] == 0)
				barCodeReader.hardWareConfig = BarCodeStatus.None;
			else if (data[4] == 1)
				barCodeReader.hardWareConfig = BarCodeStatus.Top;
			else if (data[4] == 2)
				barCodeReader.hardWareConfig = BarCodeStatus.Bottom;
			else if (data[4] == 3)
				barCodeReader.hardWareConfig = BarCodeStatus.Both;
			else
				barCodeReader.hardWareConfig = BarCodeStatus.Invalid;

			if (data[5] == 0)
				barCodeReader.enabledConfig = BarCodeStatus.None;
			else if (data[5] == 1)
				barCodeReader.enabledConfig = BarCodeStatus.Top;
			else if (data[5] == 2)
				barCodeReader.enabledConfig = BarCodeStatus.Bottom;
			else if (data[5] == 3)
				barCodeReader.enabledConfig = BarCodeStatus.Both;
			else
				barCodeReader.enabledConfig = BarCodeStatus.Invalid;

			if (data[6] == 1)
				barCodeReader.format = BarCodeFormat.Interleaved2of5;
			else
				barCodeReader.format = BarCodeFormat.UnknownFormat;

			barCodeReader.numberOfCharacters = data[7];
		}
	}

	public boolean IsConnected()
	{
		return IsComsConnected;
	}

	/**
	 * Reuses the list object if present. Returns false only when the type byte is unknown and the
	 * channel count byte exceeds 24; types other than the three bill types leave the list empty
	 * and still return true.
	 */
	boolean SetUpRequestData(byte[] data)
	{
		if (currency != null)
		{
			currency.clear();
		}
		else
		{
			currency = new ArrayList<ItlCurrency>();
		}

		type = SSPDeviceType.convert(data[4]);

		if (type == SSPDeviceType.None)
		{
			int numChannels = data[15];
			if (numChannels > 24)
			{
				return false;
			}
		}
		switch (type)
		{
			case SmartPayout:
			case NoteFloat:
			case BillValidator:
				SetBillSetupData(data);
				break;
			default:
				break;
		}
		return true;
	}

	public void SetPayoutLevelData(byte[] data)
	{
		// 0xf0 is the OK code; any other value leaves levels and totals untouched.
		if (data[3] != (byte) 0xf0)
			return;

		byte numChannels = data[4];
		int pos = 5;
		int x = 0;
		// Totals restart here, so a channel missing from the reply keeps its old storedLevel but
		// adds nothing to storedPayoutValue or minPayout.
		minPayout = -1;
		storedPayoutValue = 0;
		// Each record is 9 bytes: a 2-byte level, a 4-byte value, then a 3-byte country.
		for (x = 0; x < numChannels; x++)
		{
			// little-endian 16-bit stored level
			int storedLevel = 0;
			for (int y = 0; y < 2; y++)
			{
				int pos_val = data[pos++];
				if (pos_val < 0)
					pos_val += 256;
				// Example: bytes 05 00 give a level of 5, and value bytes E8 03 00 00 give 1000.
				storedLevel += pos_val << 8 * y;
			}

			// little-endian 32-bit value
			int value = 0;
			for (int y = 0; y < 4; y++)
			{
				int pos_val = data[pos++];
				if (pos_val < 0)
					pos_val += 256;
				value += pos_val << 8 * y;
			}

			String country = new String(data, pos, 3);
			pos += 3;

			for (ItlCurrency curr : this.currency)
			{

				// Compares against value as SetBillSetupData stored it, 100 times the setup value,
				// so the reply must use those units; only the first matching channel is updated.
				if (curr.value == value && curr.country.equals(country))
				{
					curr.storedLevel = storedLevel;
					storedPayoutValue += curr.storedLevel * curr.value;
					if ((minPayout == -1) || (curr.value < minPayout))
						minPayout = curr.value;
					break;
				}
			}
		}
	}

	public void SetNoteFloatPositions(byte[] data)
	{
		// Every count is cleared first, so the float list and totals describe only this reply.
		noteFloatArray.clear();
		for (ItlCurrency curr : currency)
			curr.storedLevel = 0;

		minPayout = -1;
		storedPayoutValue = 0;

		if (noteFloatReportType == NFReportType.NfChannel)
			for (int i = 0; i < data[4]; i++)
			{
				// Each byte is a 1-based channel number; 0, negative or out-of-range entries are
				// skipped. Example with channels 500 and 1000 and bytes 2, 2, 1: 1000 stocks 2,
				// 500 stocks 1, the list is 1000, 1000, 500, the total 2500 and minPayout 500.
				if ((data[i + 5] > 0) && ((int) data[i + 5] - 1 < currency.size()))
				{
					currency.get(data[i + 5] - 1).storedLevel++;

					{
						ItlCurrency curr = new ItlCurrency();
						curr.country = currency.get(data[i + 5] - 1).country;
						curr.value = currency.get(data[i + 5] - 1).value;
						curr.realvalue = currency.get(data[i + 5] - 1).realvalue;
						if ((minPayout == -1) || (curr.value < minPayout))
							minPayout = curr.value;

						storedPayoutValue += curr.value;
						noteFloatArray.add(curr);
					}
				}
			}

	}

	/**
	 * Returns false without change when index is past the list; a failed reply or a code other
	 * than 0 (PayoutStore) or 1 (Cashbox) sets RouteFail and returns false.
	 */
	public boolean SetDenominationRoute(int index, byte[] data)
	{
		if (index >= currency.size())
		{
			return false;
		}

		if (data[3] != (byte) 0xf0)
		{
			currency.get(index).route = PayoutRoute.RouteFail;
			return false;
		}
		else
		{
			if (data[4] == 0)
			{
				currency.get(index).route = PayoutRoute.PayoutStore;
			}
			else if (data[4] == 1)
			{
				currency.get(index).route = PayoutRoute.Cashbox;
			}
			else
			{
				currency.get(index).route = PayoutRoute.RouteFail;
				return false;
			}
		}
		return true;
	}

	/**
	 * Updates the local model only, on every channel with the same country and value.
	 */
	public void SetDenominationRoute(ItlCurrency curr, PayoutRoute route)
	{
		for (ItlCurrency cr : this.currency)
		{

			if (cr.country.equals(curr.country) && cr.value == curr.value)
			{
				cr.route = route;
			}
		}
	}

	private void SetBillSetupData(byte[] data)
	{
		int countryOffset, valOffset; // Pointers to point to different positions of the response
		byte ch = 0; // Used in the for loops

		byte[] firmware = new byte[4];
		System.arraycopy(data, 5, firmware, 0, 4);
		shortFirmwareVersion = new String(firmware);

		byte[] shortdataset = new byte[3];
		System.arraycopy(data, 9, shortdataset, 0, 3);
		shortDatasetVersion = new String(shortdataset);

		int numChannels = data[15];
		// With n channels, countries start at 20 + 2n and values at 20 + 5n, right after the n
		// three-byte countries. For n = 3, countries sit at 26, 29, 32 and values at 35, 39, 43.
		countryOffset = numChannels * 2 + 20;
		valOffset = numChannels * 5 + 20;
		for (ch = 0; ch < numChannels; ++ch)
		{
			ItlCurrency curr = new ItlCurrency();
			byte[] country = new byte[3];
			System.arraycopy(data, countryOffset, country, 0, 3);
			curr.country = new String(country);
			curr.value = 0;
			curr.level = 0;
			curr.enabled = true;
			for (int y = 0; y < 4; y++)
			{
				int pos_val = data[valOffset++];
				if (pos_val < 0)
					pos_val += 256;
				pos_val = pos_val << 8 * y;
				curr.value += pos_val;
			}
			// realvalue keeps the raw setup value and value holds it times 100, so a raw 5 becomes
			// 500; route is left null until a route setter runs.
			curr.realvalue = curr.value;
			curr.value = 100 * curr.value;
			currency.add(curr);
			countryOffset += 3;
		}
	}
}
