/*
 * Reads and writes customers, their mode limits and their asset/liability rows. Each call opens
 * its own connection through a fresh DataAccessBL that reports into this object's notify.
 * Single-row reads pass through first, which adds NOT_FOUND when no row matches. All four public
 * modify methods funnel into the private modify.
 */
package ibbl.deposit.common.bl;

import ibbl.deposit.common.bean.AssetLiabilityBean;
import ibbl.deposit.common.bean.CustSearchResultBean;
import ibbl.deposit.common.bean.CustomerBean;
import ibbl.deposit.common.bean.GroupCustomerBean;
import ibbl.deposit.common.bean.InvModeLimitBean;
import ibbl.deposit.common.bean.SearchCustomerBean;

import java.util.List;

/**
 * Reads and updates customers, their investment mode limits and their asset/liability.
 */
public class CustomerManagerBL extends BusinessBL {
  /** A GroupCustomerBean when the customer has a group name, else a CustomerBean; null and NOT_FOUND when none. */
  public CustomerBean getCustomer(String custID) {
    DataAccessBL data = dataAccess();
    // On an SQL error run returns null with DB_ERROR getCustomer, so a null result has two
    // possible causes, told apart by the message code.
    return data.run("getCustomer", con -> data.first(DataAccessBL.query(con, rs -> {
      CustomerBean customer = new CustomerBean();
      // Column 4 is group_name. A non-null value picks the subtype, so callers can test instanceof
      // GroupCustomerBean.
      if (rs.getString(4) != null) {
        customer = new GroupCustomerBean();
        ((GroupCustomerBean) customer).setGroupName(rs.getString(4));
      }
      customer.setCustID(rs.getString(1));
      customer.setName(rs.getString(2));
      customer.setInvestmentLimit(rs.getDouble(3));
      return customer;
    }, "SELECT cust_id, name, inv_limit, group_name FROM customer WHERE cust_id = ?", custID), "custID"));
  }

  /** Every customer whose name contains the criteria's name, ignoring case. */
  public CustSearchResultBean[] findCustomer(SearchCustomerBean criteria) {
    // Both sides are lowered before LOCATE, so "abc" matches the name "xABCy".
    List<CustSearchResultBean> found = dataAccess().run("findCustomer", con -> DataAccessBL.query(con, rs -> {
      CustSearchResultBean result = new CustSearchResultBean();
      result.setCustID(rs.getString(1));
      result.setName(rs.getString(2));
      return result;
    }, "SELECT cust_id, name FROM customer WHERE LOCATE(LOWER(?), LOWER(name)) > 0 ORDER BY cust_id",
        criteria.getName()));
    // A database error gives an empty array, told apart from no match only by DB_ERROR in notify.
    return found == null ? new CustSearchResultBean[0] : found.toArray(new CustSearchResultBean[0]);
  }

  /** Updates name and investment limit. */
  public void modifyCustomer(CustomerBean customer) {
    modify(customer, false, null);
  }

  /** Updates name, investment limit and group name. */
  public void modifyGroupCustomer(GroupCustomerBean customer) {
    modify(customer, true, null);
  }

  /**
   * Overloads are chosen by static type: a GroupCustomerBean held as CustomerBean lands here and
   * its group_name is left unchanged.
   */
  public void modifyCustomer(CustomerBean customer, InvModeLimitBean[] limits) {
    modify(customer, false, limits);
  }

  public void modifyCustomer(GroupCustomerBean customer, InvModeLimitBean[] limits) {
    modify(customer, true, limits);
  }

  /** The update, then, when limits are passed, they replace the customer's: in one database transaction. */
  private void modify(CustomerBean customer, boolean group, InvModeLimitBean[] limits) {
    dataAccess().run("modifyCustomer", con -> {
      // Manual commit, so the customer update, the delete and the inserts are committed together.
      con.setAutoCommit(false);
      // Only the group statement writes group_name. It casts, so group may be true only for a
      // GroupCustomerBean, which the overloads ensure.
      int rows = group
          ? DataAccessBL.update(con, "UPDATE customer SET name = ?, inv_limit = ?, group_name = ? WHERE cust_id = ?",
              customer.getName(), customer.getInvestmentLimit(), ((GroupCustomerBean) customer).getGroupName(),
              customer.getCustID())
          : DataAccessBL.update(con, "UPDATE customer SET name = ?, inv_limit = ? WHERE cust_id = ?",
              customer.getName(), customer.getInvestmentLimit(), customer.getCustID());
      // An unknown custID stops here, before any limit is touched.
      if (rows == 0) {
        notify.addError("NOT_FOUND", "custID");
        return null;
      }
      // null keeps the existing limits; an empty array deletes them all and inserts none.
      if (limits != null) {
        // Delete then insert, so the passed array becomes the customer's full set of limits.
        DataAccessBL.update(con, "DELETE FROM inv_mode_limit WHERE cust_id = ?", customer.getCustID());
        for (InvModeLimitBean limit : limits) {
          DataAccessBL.update(con, "INSERT INTO inv_mode_limit (cust_id, inv_mode, mode_limit) VALUES (?, ?, ?)",
              customer.getCustID(), limit.getMode(), limit.getLimit());
        }
      }
      con.commit();
      return null;
    });
  }

  /** The customer's mode limits. */
  public InvModeLimitBean[] getInvLimit(String custID) {
    List<InvModeLimitBean> limits = dataAccess().run("getInvLimit", con -> DataAccessBL.query(con, rs -> {
      InvModeLimitBean limit = new InvModeLimitBean();
      limit.setMode(rs.getString(1));
      limit.setLimit(rs.getDouble(2));
      return limit;
    }, "SELECT inv_mode, mode_limit FROM inv_mode_limit WHERE cust_id = ? ORDER BY inv_mode", custID));
    // As with findCustomer, a database error yields an empty array plus DB_ERROR.
    return limits == null ? new InvModeLimitBean[0] : limits.toArray(new InvModeLimitBean[0]);
  }

  /** The customer's row, or null and NOT_FOUND. */
  public AssetLiabilityBean getAssetLiability(String custID) {
    DataAccessBL data = dataAccess();
    return data.run("getAssetLiability", con -> data.first(DataAccessBL.query(con, rs -> {
      AssetLiabilityBean assetLiability = new AssetLiabilityBean();
      assetLiability.setCustID(rs.getString(1));
      assetLiability.setAsset(rs.getDouble(2));
      assetLiability.setLiability(rs.getDouble(3));
      return assetLiability;
    }, "SELECT cust_id, asset, liability FROM asset_liability WHERE cust_id = ?", custID), "custID"));
  }

  /** Updates the customer's row, inserting it when there is none. */
  public void updateAssetLiability(AssetLiabilityBean assetLiability) {
    // H2's MERGE with KEY (cust_id) updates the row for that cust_id or inserts one; the row count
    // goes back to run and is dropped.
    dataAccess().run("updateAssetLiability", con -> DataAccessBL.update(con,
        "MERGE INTO asset_liability (cust_id, asset, liability) KEY (cust_id) VALUES (?, ?, ?)",
        assetLiability.getCustID(), assetLiability.getAsset(), assetLiability.getLiability()));
  }
}
