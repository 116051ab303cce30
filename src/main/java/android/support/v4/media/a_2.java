package android.support.v4.media;

import java.util.List;

/**
 * String building and small arithmetic helpers shared by many screens.
 */
public final class a_2 {
   private a_2() {
   }

   /** (a - b)² + rest: a squared distance whose other term is already squared. */
   public static double B(double a, double b, double rest) {
      return (a - b) * (a - b) + rest;
   }

   /** (a - b) * factor + rest: one term of a dot product plus the other. */
   public static double b(double a, double b, double factor, double rest) {
      return (a - b) * factor + rest;
   }

   public static String C(String first, String second) {
      return first + second;
   }

   public static String D(String first, String second, String third) {
      return first + second + third;
   }

   /** The item that stands fromEnd places from the end of the list (1 gives the last). */
   public static Object e(int fromEnd, List<?> list) {
      return list.get(list.size() - fromEnd);
   }

   /** prefix followed by the number. */
   public static String g(int value, String prefix) {
      return prefix + value;
   }

   public static String j(String prefix, long value) {
      return prefix + value;
   }

   public static String l(String first, String second) {
      return first + second;
   }

   public static String m(String first, String second, String third) {
      return first + second + third;
   }

   /** Appends value and then end to the builder and returns the text. */
   public static String q(StringBuilder builder, Object value, String end) {
      builder.append(value);
      builder.append(end);
      return builder.toString();
   }

   /** Appends value and then end to the builder and returns the text. */
   public static String s(StringBuilder builder, String end, Object value) {
      builder.append(value);
      builder.append(end);
      return builder.toString();
   }

   /** Appends separator and last to the builder and returns the text. */
   public static String t(StringBuilder builder, String separator, String last) {
      builder.append(separator);
      builder.append(last);
      return builder.toString();
   }

   public static StringBuilder v(String start) {
      return new StringBuilder(start);
   }

   public static StringBuilder x(String start, String next) {
      StringBuilder builder = new StringBuilder(start);
      builder.append(next);
      return builder;
   }

   public static StringBuilder y(String start, Object middle, String end) {
      StringBuilder builder = new StringBuilder(start);
      builder.append(middle);
      builder.append(end);
      return builder;
   }
}
