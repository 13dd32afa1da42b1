/*
 * Tests the customer service against tables reseeded before each test with two customers, one
 * limit row and one asset row. Each test calls the service, then checks the returned beans, the
 * rows read back with plain SQL through Db.rows, and the notify messages flattened by Db.codes.
 * The expected lists show that messages pile up in call order on one service instance, and that
 * calls which succeed add none.
 */
package ibbl.deposit.gi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ibbl.deposit.common.bean.AssetLiabilityBean;
import ibbl.deposit.common.bean.CustSearchResultBean;
import ibbl.deposit.common.bean.CustomerBean;
import ibbl.deposit.common.bean.GroupCustomerBean;
import ibbl.deposit.common.bean.InvModeLimitBean;
import ibbl.deposit.common.bean.SearchCustomerBean;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomerTest {
  /**
   * JUnit makes a new test instance for each test method by default, so each test starts with a
   * fresh service and an empty notify list.
   */
  ICustomerImpl customers = new ICustomerImpl("officer", "token", 3);

  @BeforeEach
  void rows() throws Exception {
    // Only 10000002 has a group name, and only 10000001 has a mode-limit row and an
    // asset/liability row; the getCustomer, getInvLimit and assetLiability checks rely on this
    // split.
    Db.reset("INSERT INTO customer VALUES ('10000001', 'Rahim Uddin', 1000, NULL),"
            + " ('10000002', 'Karim Traders', 5000, 'Karim Group')",
        "INSERT INTO inv_mode_limit VALUES ('10000001', 'MUDARABA', 400)",
        "INSERT INTO asset_liability VALUES ('10000001', 300, 100)");
  }

  static InvModeLimitBean limit(String mode, double value) {
    InvModeLimitBean limit = new InvModeLimitBean();
    limit.setMode(mode);
    limit.setLimit(value);
    return limit;
  }

  @Test
  void verifyCustID() {
    assertTrue(customers.verifyCustID("10000001"));
    // A four-digit id is rejected by format alone and adds INVALID_FORMAT; the valid eight-digit
    // id before it adds nothing.
    assertFalse(customers.verifyCustID("1000"));
    assertEquals(List.of("INVALID_FORMAT custID"), Db.codes(customers.getNotify()));
  }

  @Test
  void getCustomer() {
    CustomerBean plain = customers.getCustomer("10000001");
    assertFalse(plain instanceof GroupCustomerBean);
    assertEquals("Rahim Uddin", plain.getName());
    assertEquals(1000, plain.getInvestmentLimit());
    // A customer whose group column is non-null comes back as the GroupCustomerBean subclass.
    assertEquals("Karim Group", assertInstanceOf(GroupCustomerBean.class, customers.getCustomer("10000002")).getGroupName());
    assertNull(customers.getCustomer("10000009"));
    assertEquals(List.of("NOT_FOUND custID"), Db.codes(customers.getNotify()));
  }

  @Test
  void findCustomer() {
    SearchCustomerBean criteria = new SearchCustomerBean();
    // Mixed case still finds "Karim Traders", so the name search ignores case; the "%" search
    // below finds nothing, so the percent sign is not treated as match-all.
    criteria.setName("kARIM");
    CustSearchResultBean[] found = customers.findCustomer(criteria);
    assertEquals(1, found.length);
    assertEquals("10000002", found[0].getCustID());
    criteria.setName("%");
    assertEquals(0, customers.findCustomer(criteria).length);
  }

  @Test
  void updateInvLimit() throws Exception {
    CustomerBean plain = customers.getCustomer("10000001");
    plain.setInvestmentLimit(2000);
    // Writing limits replaces the customer's whole set: the seeded MUDARABA row is gone and only
    // BAI and HPSM remain.
    customers.updateInvLimit(plain, new InvModeLimitBean[] {limit("BAI", 800), limit("HPSM", 900)});
    assertEquals(List.of("10000001,BAI,800.00", "10000001,HPSM,900.00"),
        Db.rows("SELECT * FROM inv_mode_limit ORDER BY inv_mode"));

    GroupCustomerBean group = (GroupCustomerBean) customers.getCustomer("10000002");
    group.setGroupName("New Group");
    // Adds one BAI row for 10000002, so the table holds three rows (two plus one), as checked
    // below.
    customers.updateInvLimit(group, new InvModeLimitBean[] {limit("BAI", 100)});
    group.setName("Karim & Sons");
    // A null limits array still saves the changed name and leaves the limit rows as they are.
    customers.updateInvLimit(group, null);
    group.setGroupName("Last Group");
    // The cast picks the one-argument overload, which still stores the latest group name.
    customers.updateInvLimit((CustomerBean) group);
    assertEquals(List.of("10000001,Rahim Uddin,2000.00,null", "10000002,Karim & Sons,5000.00,Last Group"),
        Db.rows("SELECT * FROM customer ORDER BY cust_id"));
    assertEquals(3, Db.rows("SELECT * FROM inv_mode_limit").size());

    // an unknown customer: NOT_FOUND and no limits written
    CustomerBean unknown = new CustomerBean();
    unknown.setCustID("10000009");
    // An unknown customer adds NOT_FOUND and writes no limit row, so the count stays at three.
    customers.updateInvLimit(unknown, new InvModeLimitBean[] {limit("BAI", 1)});
    assertEquals(List.of("NOT_FOUND custID"), Db.codes(customers.getNotify()));
    assertEquals(3, Db.rows("SELECT * FROM inv_mode_limit").size());
  }

  @Test
  void getInvLimit() {
    InvModeLimitBean[] limits = customers.getInvLimit("10000001");
    assertEquals(1, limits.length);
    assertEquals("MUDARABA", limits[0].getMode());
    assertEquals(400, limits[0].getLimit());
    // A customer with no limit rows gets an empty array, not null.
    assertEquals(0, customers.getInvLimit("10000002").length);
  }

  @Test
  void assetLiability() {
    AssetLiabilityBean assetLiability = customers.getAssetLiability("10000001");
    assertEquals(300, assetLiability.getAsset());
    assetLiability.setLiability(150);
    customers.updateAssetLiability(assetLiability);
    assertEquals(150, customers.getAssetLiability("10000001").getLiability());

    // Customer 10000002 has no asset row, so the result is null and NOT_FOUND is recorded.
    assertNull(customers.getAssetLiability("10000002"));
    assertEquals(List.of("NOT_FOUND custID"), Db.codes(customers.getNotify()));
    assetLiability.setCustID("10000002");
    // Updating a customer that has no row creates one, carrying over the asset value of 300 from
    // the reused bean.
    customers.updateAssetLiability(assetLiability);
    assertEquals(300, customers.getAssetLiability("10000002").getAsset());
  }

  @Test
  void verifyForSetInvLimit() {
    CustomerBean customer = new CustomerBean();
    customer.setInvestmentLimit(1000);
    // The mode limits sum to 400 + 600 = 1000, which equals the customer limit, so they pass; with
    // 700 the sum is 1100, which fails and adds "NOT_APPLICABLE Customer limit".
    assertTrue(customers.verifyForSetInvLimit(customer, new InvModeLimitBean[] {limit("A", 400), limit("B", 600)}));
    assertFalse(customers.verifyForSetInvLimit(customer, new InvModeLimitBean[] {limit("A", 400), limit("B", 700)}));
    // A negative mode limit fails on its own and adds "NOT_APPLICABLE Mode Limit".
    assertFalse(customers.verifyForSetInvLimit(customer, new InvModeLimitBean[] {limit("A", -1)}));
    customer.setInvestmentLimit(-1);
    // A negative customer limit fails even with a null array.
    assertFalse(customers.verifyForSetInvLimit(customer, null));
    assertEquals(List.of("NOT_APPLICABLE Customer limit", "NOT_APPLICABLE Mode Limit", "NOT_APPLICABLE Customer limit"),
        Db.codes(customers.getNotify()));
  }
}
