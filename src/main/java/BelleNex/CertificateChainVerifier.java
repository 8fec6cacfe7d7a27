/*
 * Checks that a certificate can be trusted against a supplied chain, and throws CodedException 690
 * at the first failed check. verifyChain first does the cheap checks: an empty chain, a non-zero
 * validity status, or a self-signed certificate that is itself in the chain. It then sorts the
 * chain into self-signed roots and intermediates. buildChain runs a PKIX path build from the
 * certificate to one of the roots. checkCrl then downloads each HTTP(S) CRL named in the
 * certificate's distribution points and rejects the certificate if it is listed there.
 */
package BelleNex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

class CertificateChainVerifier
{
	/**
	 * A null certificate returns at once with no checks. A self-signed certificate found in the
	 * chain is accepted before path building and CRL checking run.
	 */
	public static void verifyChain(final CertificateWrapper currCert, final Vector certChain) throws CodedException {
		if (currCert == null) {
			return;
		}
		if (certChain.size() == 0) {
			throw new CodedException(690, "The certificate chain is empty.");
		}
		if (currCert.getValidityStatus() != 0) {
			throw new CodedException(690, "The certificate is expired.");
		}
		if (isSelfSigned(currCert) && certChain.contains(currCert)) {
			return;
		}
		// Self-signed certificates become trust anchors, and every other certificate is offered to
		// the builder as a possible intermediate.
		final Vector rootCerts = new Vector();
		final Vector medCerts = new Vector();
		for (int i = 0; i < certChain.size(); ++i) {
			if (isSelfSigned((CertificateWrapper)certChain.get(i))) {
				rootCerts.add(certChain.get(i));
			}
			else {
				medCerts.add(certChain.get(i));
			}
		}
		buildChain(currCert, rootCerts, medCerts);
		checkCrl(currCert);
	}
	
	/**
	 * Reads the whole response body of the URL and decodes it with the given charset; the timeout
	 * value is passed to WebRequest unchanged.
	 */
	private static String fetchContent(final String strUrl, final String strCharset, final int nTimeout) throws IOException {
		final WebRequest request = new WebRequest(null, new Object());
		request.setTimeout(nTimeout);
		request.open(strUrl);
		final byte[] bContent = request.readAllBytes();
		return new String(bContent, strCharset);
	}
	
	/**
	 * A certificate counts as self-signed when its signature verifies with its own public key; any
	 * exception during verification yields false.
	 */
	private static boolean isSelfSigned(final CertificateWrapper cert) {
		try {
			final X509Certificate x509 = cert.getX509Certificate();
			x509.verify(cert.getPublicKey());
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Any failure, including the builder finding no path to an anchor, is rethrown as code 690
	 * carrying the message of the original exception.
	 */
	private static void buildChain(final CertificateWrapper currCert, final Vector rootCerts, final Vector medCerts) throws CodedException {
		final X509CertSelector target = new X509CertSelector();
		target.setCertificate(currCert.getX509Certificate());
		final Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
		for (int i = 0; i < rootCerts.size(); ++i) {
			trustAnchors.add(new TrustAnchor(((CertificateWrapper)rootCerts.get(i)).getX509Certificate(), null));
		}
		final Set<X509Certificate> intermediateCerts = new HashSet<X509Certificate>();
		for (int i = 0; i < medCerts.size(); ++i) {
			intermediateCerts.add(((CertificateWrapper)medCerts.get(i)).getX509Certificate());
		}
		try {
			final PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, target);
			// Revocation is turned off here because checkCrl does its own CRL lookup after the
			// path has been built.
			params.setRevocationEnabled(false);
			final CertStore intermediateCertStore = CertStore.getInstance("Collection", new CollectionCertStoreParameters(intermediateCerts));
			params.addCertStore(intermediateCertStore);
			final CertPathBuilderResult result = CertPathBuilder.getInstance("PKIX").build(params);
			if (result == null) {
				throw new CodedException(690, "Faile to build certificate chain.");
			}
		}
		catch (Exception e) {
			throw new CodedException(690, CodedException.messageOf(e));
		}
	}
	
	private static void checkCrl(final CertificateWrapper currCert) throws CodedException {
		try {
			final X509Certificate x509 = currCert.getX509Certificate();
			final Vector crlUrls = getCrlUrls(currCert);
			for (int i = 0; i < crlUrls.size(); ++i) {
				final String crlUrl = ((String)crlUrls.get(i)).trim();
				// Only http and https URLs are fetched; entries with any other scheme are skipped.
				if (crlUrl.startsWith("http://") || crlUrl.startsWith("https://")) {
					// ISO-8859-1 maps each byte to one char and back, so this round trip hands the
					// CRL parser the bytes exactly as downloaded.
					final String crlContent = fetchContent(crlUrl, "ISO-8859-1", 0);
					final ByteArrayInputStream bais = new ByteArrayInputStream(crlContent.getBytes("ISO-8859-1"));
					final X509CRL x509crl = (X509CRL)CertificateFactory.getInstance("X.509").generateCRL(bais);
					if (x509crl.isRevoked(x509)) {
						throw new CodedException(690, "The certificate is revoked by CRL:" + crlUrl);
					}
				}
			}
		}
		catch (Exception ex) {
			throw new CodedException(690, "Failed to verify CRL.");
		}
	}
	
	/**
	 * Returns an empty vector when the certificate has no distribution-points extension; otherwise
	 * it unwraps the outer DER value and collects the uri of each entry in the inner sequence.
	 */
	private static Vector getCrlUrls(final CertificateWrapper cert) {
		final Vector urls = new Vector();
		// CRL distribution points extension
		final byte[] ext = cert.getExtensionValue("2.5.29.31");
		if (ext == null || ext.length == 0) {
			return urls;
		}
		final DerValue decoder = new DerValue(ext);
		decoder.decode(ext);
		final DerSequence seqdecoder = new DerSequence();
		seqdecoder.decode(decoder.content, 0);
		for (int i = 0; i < seqdecoder.size(); ++i) {
			final DistributionPoint distPoint = seqdecoder.get(i);
			urls.add(distPoint.uri);
		}
		return urls;
	}
}
