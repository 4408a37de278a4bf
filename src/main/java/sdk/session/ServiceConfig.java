/*
 * Service settings; a null or empty customer key leaves customerKey null, and timeout defaults to
 * 20.
 */
package sdk.session;

public class ServiceConfig {
  public String customerKey = null;
  public int timeout = 20;
  public String gatewayUrl = "https://cws.conviva.com";

  public ServiceConfig(String customerKey) {
    if (customerKey == null || customerKey.isEmpty())
      return;
    this.customerKey = customerKey;
  }
}
