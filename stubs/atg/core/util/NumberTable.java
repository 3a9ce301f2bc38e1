// Stand-in for the platform class of the same name, which cannot be had: gives the Integer for a
// number.
package atg.core.util;

public class NumberTable
{
  public static Integer getInteger(int pNumber)
  {
    return Integer.valueOf(pNumber);
  }
}
