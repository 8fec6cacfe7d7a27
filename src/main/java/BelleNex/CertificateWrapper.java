package BelleNex;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;

class CertificateWrapper
{
	private final X509Certificate certificate;
	
	public CertificateWrapper(final X509Certificate certificate) {
		this.certificate = certificate;
	}
	
	/* 0 while valid now, -1 before, 1 after. */
	public int getValidityStatus() {
		final Date now = new Date();
		return now.before(this.certificate.getNotBefore()) ? -1 : now.after(this.certificate.getNotAfter()) ? 1 : 0;
	}
	
	public X509Certificate getX509Certificate() {
		return this.certificate;
	}
	
	public PublicKey getPublicKey() {
		return this.certificate.getPublicKey();
	}
	
	/* The DER OCTET STRING that wraps the extension's value, or null. */
	public byte[] getExtensionValue(final String oid) {
		return this.certificate.getExtensionValue(oid);
	}
}
