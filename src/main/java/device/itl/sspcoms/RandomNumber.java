package device.itl.sspcoms;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * The Class RandomNumber provides random numbers, primes and modular exponentiation.
 */
public class RandomNumber 
{
	
/** The rand. */
SecureRandom rand;
	 
 	/**
 	 * Instantiates a new random number.
 	 */
	public RandomNumber()
	 {
	   rand = new SecureRandom();
	 }
	 
	 /**
 	 * Generate random number.
 	 *
 	 * @return the long
 	 */
 	public long GenerateRandomNumber()
	 {
		 // Builds a long from 8 random bytes, with byte 0 as the lowest 8 bits.
		 byte[] byteArray = new byte[8];
		 rand.nextBytes(byteArray);
		 long r = 0;
		 for (byte i = 0; i < 8; i++)
		 {
			 int value = byteArray[i] & 0xFF;
			 if (i < 7)
				 r += (long) value << 8 * i;
			 else
				 r += (long) (value & 0x7F) << 8 * i; //Make sure that the top bit is always 0 (so it will be a positive number)
		 }
		 return r;
	 }
	 
	 /**
 	 * Generate prime.
 	 *
 	 * @return the long
 	 */
 	public long GeneratePrime()
	 {
 	  // probablePrime(31, ...) returns a prime below 2^31, so longValue is positive and also fits
 	  // in an int.
 	  Random r = new Random();
 	  long prime = (BigInteger.probablePrime(31, r)).longValue();
 	  return prime;
	 }
	 
	 /**
 	 * X powy mod n.
 	 *
 	 * @param x the x
 	 * @param y the y
 	 * @param n the n
 	 * @return the long
 	 */
 	public long XpowYmodN(long x, long y, long n)
	 {
 	  // BigInteger does the modular exponentiation
 	  return(BigInteger.valueOf(x).modPow(BigInteger.valueOf(y), BigInteger.valueOf(n))).longValue();
	 }
}
