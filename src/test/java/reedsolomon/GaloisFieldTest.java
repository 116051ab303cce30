package reedsolomon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Arithmetic of the Reed-Solomon fields: products through the log tables, sums as XOR. */
public class GaloisFieldTest {
    @Test
    public void multiplyReducesByThePrimitivePolynomialAndWrapsExponents() {
        GaloisField field = GaloisField.FIELD_16;
        // x^3 * x^3 = x^6 = x^3 + x^2 under x^4 + x + 1
        assertEquals(12, field.multiply(8, 8));
        // x^14 * x = x^15 = 1: exponents wrap every size - 1 steps
        assertEquals(1, field.multiply(9, 2));
        assertEquals(0, field.multiply(0, 7));
        assertEquals(0, field.multiply(7, 0));
    }

    @Test
    public void addOrSubtractXorsAlignedTermsAndStripsCancelledLeadingTerms() {
        GaloisField field = GaloisField.FIELD_256;
        GaloisPolynomial sum = new GaloisPolynomial(field, new int[] {1, 2, 3})
                .addOrSubtract(new GaloisPolynomial(field, new int[] {5, 6}));
        assertArrayEquals(new int[] {1, 7, 5}, sum.coefficients);

        GaloisPolynomial cancelled = new GaloisPolynomial(field, new int[] {3, 4})
                .addOrSubtract(new GaloisPolynomial(field, new int[] {3, 5}));
        assertArrayEquals(new int[] {1}, cancelled.coefficients);
        assertEquals(0, cancelled.degree());

        GaloisPolynomial other = new GaloisPolynomial(field, new int[] {9, 9});
        assertSame(other, field.zero.addOrSubtract(other));
    }
}
