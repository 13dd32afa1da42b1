/*
 * Returns a new StandardCustNo on each call, so callers never share verify state.
 */
package ibbl.deposit.common.util.codeformat;

public class CustNoFactory {
  public static ICustNo getCustNoObject() {
    return new StandardCustNo();
  }
}
