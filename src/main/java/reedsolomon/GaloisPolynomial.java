/*
 * Represents a polynomial over a GaloisField as coefficients ordered from the highest degree down.
 * The constructor normalizes them so the leading coefficient is non-zero unless the polynomial is
 * the constant 0. addOrSubtract combines two polynomials of the same field term by term with XOR
 * and renormalizes the result through the constructor. toString prints each nonzero term, writing
 * its coefficient as a power of a taken from the field's logTable.
 */
package reedsolomon;

public final class GaloisPolynomial
{
	public  final GaloisField field;
	public  final int[]       coefficients;

	public GaloisPolynomial(final GaloisField field, final int[] coefficients)
	{
		if(coefficients.length == 0)
		{
			throw new IllegalArgumentException();
		}

		this.field = field;
		final int coefficientsLength = coefficients.length;

		// Example: {0, 0, 5, 3} skips to index 2 and keeps {5, 3}, while {0, 0} becomes {0}.
		// Arrays that need no trimming are stored as given, not copied.
		if(coefficientsLength > 1 && coefficients[0] == 0)
		{
			// Leading term must be non-zero for anything except the constant polynomial "0"
			int nonZeroTerm = 1;

			while(nonZeroTerm < coefficientsLength && coefficients[nonZeroTerm] == 0)
			{
				nonZeroTerm++;
			}

			if(nonZeroTerm == coefficientsLength)
			{
				this.coefficients = new int[] { 0 };
			}
			else
			{
				this.coefficients = new int[coefficientsLength - nonZeroTerm];

				System.arraycopy(coefficients, nonZeroTerm, this.coefficients, 0, this.coefficients.length);
			}
		}
		else
		{
			this.coefficients = coefficients;
		}
	}

	public GaloisPolynomial addOrSubtract(final GaloisPolynomial other)
	{
		if(!this.field.equals(other.field))
		{
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		// Normalization makes coefficients[0] zero only for the constant 0, so in that case the
		// other operand is the sum itself.
		if(this.coefficients[0] == 0)
		{
			return other;
		}
		if(other.coefficients[0] == 0)
		{
			return this;
		}

		int[] smallerCoefficients = this.coefficients;
		int[] largerCoefficients  = other.coefficients;

		if(smallerCoefficients.length > largerCoefficients.length)
		{
			final int[] temp = smallerCoefficients;
			smallerCoefficients = largerCoefficients;
			largerCoefficients = temp;
		}
		final int[] sumDiff  = new int[largerCoefficients.length];
		final int   lengthDiff = largerCoefficients.length - smallerCoefficients.length;

		// Copy high-order terms only found in higher-degree polynomial's coefficients
		System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

		// The arrays are aligned at their low-order end. For example, {1, 2, 3} plus {5, 6} gives
		// lengthDiff 1 and {1, 2^5, 3^6} = {1, 7, 5}. Leading terms that cancel are stripped by
		// the constructor.
		for(int i = lengthDiff; i < largerCoefficients.length; i++)
		{
			sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
		}

		return new GaloisPolynomial(this.field, sumDiff);
	}

	public int degree()
	{
		return this.coefficients.length - 1;
	}

	@Override
	public String toString()
	{
		final StringBuilder result = new StringBuilder(8 * this.degree());

		for(int degree = this.degree(); degree >= 0; degree--)
		{
			int coefficient = this.coefficients[this.coefficients.length - 1 - degree];

			if(coefficient != 0)
			{
				if(coefficient < 0)
				{
					result.append(" - ");
					coefficient = -coefficient;
				}
				else if(result.length() > 0)
				{
					result.append(" + ");
				}
				// A coefficient of 1 is left out before x, but the constant term always prints.
				// For example, a coefficient whose log is 3 at degree 2 prints as a^3x^2.
				if(degree == 0 || coefficient != 1)
				{
					if(coefficient == 0)
					{
						throw new IllegalArgumentException();
					}
					final int alpha = this.field.logTable[coefficient];

					if(alpha == 0)
					{
						result.append('1');
					}
					else if(alpha == 1)
					{
						result.append('a');
					}
					else
					{
						result.append("a^");
						result.append(alpha);
					}
				}
				if(degree != 0)
				{
					if(degree == 1)
					{
						result.append('x');
					}
					else
					{
						result.append("x^");
						result.append(degree);
					}
				}
			}
		}
		return result.toString();
	}
}
