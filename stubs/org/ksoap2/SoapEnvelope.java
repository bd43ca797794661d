// Stand-in for the ksoap2 SOAP client, which Maven Central does not serve.
package org.ksoap2;

/**
 * Stand-in for the ksoap2 client (not served on Maven Central): a SOAP envelope of one version.
 * Only SOAP 1.1 is written.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
