/*
 * One asset_liability row keyed by custID. getAssetLiability fills it, and updateAssetLiability
 * merges it back, inserting the row when the customer has none.
 */
package ibbl.deposit.common.bean;

/**
 * A customer's asset and liability.
 */
public class AssetLiabilityBean {
  private String custID;
  private double asset;
  private double liability;

  public String getCustID() {
    return custID;
  }

  public void setCustID(String custID) {
    this.custID = custID;
  }

  public double getAsset() {
    return asset;
  }

  public void setAsset(double asset) {
    this.asset = asset;
  }

  public double getLiability() {
    return liability;
  }

  public void setLiability(double liability) {
    this.liability = liability;
  }
}
