package reedsolomon;

public final class GaloisField
{
	/**
	 * Each field is built from its reduction polynomial, its size, and the generator base (0 or
	 * 1).
	 */
	public static final GaloisField FIELD_4096   = new GaloisField(0x1069,  4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
	public static final GaloisField FIELD_1024   = new GaloisField(0x409,   1024, 1); // x^10 + x^3 + 1
	public static final GaloisField FIELD_64     = new GaloisField(0x43,    64,   1); // x^6 + x + 1
	public static final GaloisField FIELD_16     = new GaloisField(0x13,    16,   1); // x^4 + x + 1
	public static final GaloisField FIELD_256_BASE0 = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
	public static final GaloisField FIELD_256       = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1
	public final int        size;
	public final GaloisPolynomial zero;

	public final int          primitivePoly;
	public final int          generatorBase;
	public final int[]        expTable;
	public final int[]        logTable;

	public GaloisField(final int primitivePoly, final int size, final int generatorBase)
	{
		this.primitivePoly = primitivePoly;
		this.size = size;
		this.generatorBase = generatorBase;

		this.expTable = new int[size];
		this.logTable = new int[size];

		//generate tables
		int x = 1;

		for(int i = 0; i < size; i++)
		{
			this.expTable[i] = x;
			x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
			// Doubling can push x to bit log2(size); XOR with the polynomial clears that bit and
			// the mask keeps x below size. In GF(16): 8 doubles to 16, and 16^0x13 gives 3.
			if(x >= size)
			{
				x = (x ^ primitivePoly) & (size - 1);
			}
		}

		//Log tables
		for(int i = 0; i < size - 1; i++)
		{
			// Only size-1 entries are filled, so a repeat at expTable[size-1] cannot overwrite an
			// earlier log.
			this.logTable[this.expTable[i]] = i;
		}
		// logTable[0] == 0 but this should never be used

		this.zero = new GaloisPolynomial(this, new int[] { 0 });
	}

	public int multiply(final int a, final int b)
	{
		// Zero has no logarithm, and logTable[0] holds 0, so zero must be handled before the
		// lookup.
		if(a == 0 || b == 0)
		{
			return 0;
		}
		// Nonzero exponents repeat every size-1 steps. In GF(16), logs 10 and 9 give 19 % 15 = 4.
		return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
	}

	@Override
	public String toString()
	{
		return "GF(0x" + Integer.toHexString(this.primitivePoly) + ',' + this.size + ')';
	}
}
