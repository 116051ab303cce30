/*
 * Decides whether a TextView's input type, transformation or current text marks it as sensitive,
 * returning true at the first test that matches; any view that is not a TextView gives false. The
 * tests run in this order: password input type or password transformation, a card number that
 * passes the checksum, input types 96, 112 and 3, then input type 32 or text matching an email
 * pattern. Each test runs under CrashShieldHandler, so a test whose owner is marked as crashing,
 * or that throws, counts as no match instead of propagating.
 */
package app.inputcheck;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import kotlin.text.Regex;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class SensitiveFieldDetector {
    public static final SensitiveFieldDetector INSTANCE = new SensitiveFieldDetector();

    public static final boolean isSensitiveField(View view) {
        boolean z = false;
        // If the class is already marked as crashing, the whole check is skipped and reports
        // false.
        if (CrashShieldHandler.isObjectCrashing(SensitiveFieldDetector.class)) {
            return false;
        }
        try {
            if (view instanceof TextView) {
                SensitiveFieldDetector sensitiveFieldDetector = INSTANCE;
                TextView textView = (TextView) view;
                boolean z2 = false;
                if (!CrashShieldHandler.isObjectCrashing(sensitiveFieldDetector)) {
                    try {
                        // Input types are compared with ==, so a value carrying any other bits
                        // alongside does not match.
                        if (textView.getInputType() == 128) {
                            z2 = true;
                        } else {
                            z2 = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                        }
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, sensitiveFieldDetector);
                    }
                }
                // The card test reads the current text, so a plain text field counts as sensitive
                // once its content passes the checksum.
                if (!(z2 || INSTANCE.isValidCardNumber((TextView) view))) {
                    SensitiveFieldDetector sensitiveFieldDetector2 = INSTANCE;
                    TextView textView2 = (TextView) view;
                    boolean z3 = false;
                    if (!CrashShieldHandler.isObjectCrashing(sensitiveFieldDetector2)) {
                        try {
                            if (textView2.getInputType() == 96) {
                                z3 = true;
                            }
                        } catch (Throwable th2) {
                            CrashShieldHandler.handleThrowable(th2, sensitiveFieldDetector2);
                        }
                    }
                    if (!z3) {
                        SensitiveFieldDetector sensitiveFieldDetector3 = INSTANCE;
                        TextView textView3 = (TextView) view;
                        boolean z4 = false;
                        if (!CrashShieldHandler.isObjectCrashing(sensitiveFieldDetector3)) {
                            try {
                                if (textView3.getInputType() == 112) {
                                    z4 = true;
                                }
                            } catch (Throwable th3) {
                                CrashShieldHandler.handleThrowable(th3, sensitiveFieldDetector3);
                            }
                        }
                        if (!z4) {
                            SensitiveFieldDetector sensitiveFieldDetector4 = INSTANCE;
                            TextView textView4 = (TextView) view;
                            boolean z5 = false;
                            if (!CrashShieldHandler.isObjectCrashing(sensitiveFieldDetector4)) {
                                try {
                                    if (textView4.getInputType() == 3) {
                                        z5 = true;
                                    }
                                } catch (Throwable th4) {
                                    CrashShieldHandler.handleThrowable(th4, sensitiveFieldDetector4);
                                }
                            }
                            if (!z5) {
                                SensitiveFieldDetector sensitiveFieldDetector5 = INSTANCE;
                                TextView textView5 = (TextView) view;
                                boolean z6 = false;
                                if (!CrashShieldHandler.isObjectCrashing(sensitiveFieldDetector5)) {
                                    try {
                                        if (textView5.getInputType() == 32) {
                                            z6 = true;
                                        } else {
                                            String i = ViewTextReader.getTextOfView(textView5);
                                            // Null or empty text gives false before the pattern
                                            // runs. The pattern must match the whole text, so a
                                            // sentence that contains an address does not count.
                                            z6 = (i == null || i.length() == 0) ? false : Patterns.EMAIL_ADDRESS.matcher(i).matches();
                                        }
                                    } catch (Throwable th5) {
                                        CrashShieldHandler.handleThrowable(th5, sensitiveFieldDetector5);
                                    }
                                }
                                if (z6) {
                                    z = true;
                                }
                            } else {
                                z = true;
                            }
                        } else {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                } else {
                    z = true;
                }
            }
            return z;
        } catch (Throwable th6) {
            // Any throwable outside the per-test guards is reported to CrashShieldHandler and
            // turns into false.
            CrashShieldHandler.handleThrowable(th6, SensitiveFieldDetector.class);
            return false;
        }
    }

    /**
     * Strips all whitespace, then requires 12 to 19 characters, all digits, whose checksum sum is
     * a multiple of 10. Any failure, including a throwable, returns false.
     */
    public final boolean isValidCardNumber(TextView textView) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }
        try {
            String replace = new Regex("\\s").replace(ViewTextReader.getTextOfView(textView), "");
            int length = replace.length();
            boolean z = false;
            // Example: "0079 9273 9871 3" strips to 13 digits. From the right, 3, 1→2, 7, 8→16→7,
            // 9, 3→6, 7, 2→4, 9, 9→18→9, 7 and two zeros sum to 70, so it passes.
            if (12 <= length && length < 20) {
                int length2 = replace.length() - 1;
                int i = 0;
                if (0 <= length2) {
                    int i2 = 0;
                    int i3 = 0;
                    // Luhn checksum: every second digit from the right is doubled
                    while (true) {
                        int i4 = length2 - 1;
                        char charAt = replace.charAt(length2);
                        // Any non-digit, such as a dash or a letter, makes the whole check false
                        // at once.
                        if (!Character.isDigit(charAt)) {
                            return false;
                        }
                        int digit = Character.digit((int) charAt, 10);
                        if (digit >= 0) {
                            if (i2 != 0) {
                                digit *= 2;
                                if (digit > 9) {
                                    // digit % 10 + 1 equals digit - 9 for doubled values 10 to 18,
                                    // so 16 becomes 7 and 18 becomes 9.
                                    digit = (digit % 10) + 1;
                                }
                            }
                            i3 += digit;
                            // Toggles doubling so it applies to the 2nd, 4th, 6th digit and so on,
                            // counted from the right.
                            i2 ^= 1;
                            // Stops once index 0 has been added.
                            if (i4 < 0) {
                                break;
                            }
                            length2 = i4;
                        } else {
                            throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
                        }
                    }
                    i = i3;
                }
                if (i % 10 == 0) {
                    z = true;
                }
            }
            return z;
        } catch (Throwable th) {
            // Any throwable is handed to CrashShieldHandler and yields false.
            CrashShieldHandler.handleThrowable(th, this);
            return false;
        }
    }
}
