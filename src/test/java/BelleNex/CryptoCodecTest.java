/*
 * Tests Aes256Cipher against the JCE AES/CBC cipher, CertificateChainVerifier against certificates
 * and CRLs built with Bouncy Castle, and a round trip through TwoStageCodec. The cert and crl
 * helpers sign with EC keys, and the leaf's CRL is served by a local HTTP server whose body the
 * test can swap. assertRefused expects a CodedException with code 690.
 */
package BelleNex;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.*;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.*;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class CryptoCodecTest {
	@Test
	public void aes256TextRoundTrip() throws Exception {
		// 48 random bytes: the test treats the first 32 as the AES-256 key and the last 16 as the
		// IV.
		final byte[] raw = new byte[48];
		new Random().nextBytes(raw);
		final String key = StringUtil.encode(raw), text = "Grüße, 東京";
		final Aes256Cipher c = Aes256Cipher.fromKeyString(key);
		final String enc = c.encrypt(text);
		final Cipher jce = Cipher.getInstance("AES/CBC/PKCS5Padding");
		jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, 0, 32, "AES"), new IvParameterSpec(raw, 32, 16));
		// Matching the JCE output shows that the key string splits into key and IV as 32 and 16
		// bytes and that text is encoded as UTF-8 before encryption; the non-ASCII text checks
		// that encoding.
		assertEquals(StringUtil.encode(jce.doFinal(StringUtil.getBytes(text, "utf-8"))), enc);
		assertEquals(text, c.decrypt(enc));
		// A second encryption gives the same text because the key string fixes both the key and
		// the IV.
		assertEquals(enc, c.encrypt(text));
		assertEquals(text, Aes256Cipher.fromKeyString(key).decrypt(enc));
		assertEquals("AES256", c.getName());
	}

	@Test(expected = InvalidKeyException.class)
	public void aes256RefusesKeyOfOtherLength() throws Exception {
		// 32 bytes hold no IV part, so a key string of that length is rejected.
		Aes256Cipher.fromKeyString(StringUtil.encode(new byte[32]));
	}

	private static final long DAY = 86400000L;

	private static KeyPair keys() throws Exception {
		return KeyPairGenerator.getInstance("EC").generateKeyPair();
	}

	private static CertificateWrapper cert(final String subject, final KeyPair kp, final String issuer, final PrivateKey signer, final int days, final String crl) throws Exception {
		// nanoTime gives each certificate a distinct serial. Validity starts two days back, so
		// days = -1 yields a certificate that has already expired.
		final JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(System.nanoTime()),
				new Date(System.currentTimeMillis() - DAY * 2), new Date(System.currentTimeMillis() + DAY * days), new X500Name(subject), kp.getPublic());
		// Certificates without a CRL URL are marked as CAs; those with one are end-entity
		// certificates that carry a distribution point.
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(crl == null));
		if (crl != null) {
			final GeneralNames names = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crl));
			b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
					new DistributionPoint(new DistributionPointName(names), null, null) }));
		}
		return new CertificateWrapper(new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer))));
	}

	private static byte[] crl(final PrivateKey signer, final BigInteger revoked) throws Exception {
		// The issuer is fixed as CN=Mid so that the CRL matches the intermediate that signs the
		// leaf.
		final X509v2CRLBuilder b = new X509v2CRLBuilder(new X500Name("CN=Mid"), new Date());
		if (revoked != null) {
			b.addCRLEntry(revoked, new Date(), 0);
		}
		return b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)).getEncoded();
	}

	private static void assertRefused(final CertificateWrapper cert, final Vector<CertificateWrapper> chain) {
		try {
			CertificateChainVerifier.verifyChain(cert, chain);
			fail();
		}
		catch (CodedException e) {
			assertEquals(690, e.getCode());
		}
	}

	@Test
	public void certificateChain() throws Exception {
		final KeyPair rootKeys = keys(), midKeys = keys(), oldKeys = keys();
		final CertificateWrapper root = cert("CN=Root", rootKeys, "CN=Root", rootKeys.getPrivate(), 1, null);
		final CertificateWrapper mid = cert("CN=Mid", midKeys, "CN=Root", rootKeys.getPrivate(), 1, null);
		// The one-element array lets the server lambda serve whatever CRL the test puts there
		// later.
		final byte[][] served = { crl(midKeys.getPrivate(), null) };
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, served[0].length);
			x.getResponseBody().write(served[0]);
			x.close();
		});
		server.start();
		try {
			final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mid.crl";
			final CertificateWrapper leaf = cert("CN=Leaf", keys(), "CN=Mid", midKeys.getPrivate(), 1, url);
			final Vector<CertificateWrapper> chain = new Vector<>(Arrays.asList(mid, root));
			CertificateChainVerifier.verifyChain(leaf, chain);
			// passed: no certificate, a self-signed one that the chain holds
			CertificateChainVerifier.verifyChain(null, chain);
			CertificateChainVerifier.verifyChain(root, chain);
			// refused: an empty chain, a self-signed one not in the chain, expired, issuer not in the chain, listed by the CRL
			assertRefused(leaf, new Vector<>());
			assertRefused(root, new Vector<>(Arrays.asList(mid)));
			// The validity of this certificate ended one day ago.
			assertRefused(cert("CN=Old", oldKeys, "CN=Old", oldKeys.getPrivate(), -1, null), chain);
			assertRefused(leaf, new Vector<>(Arrays.asList(root)));
			// The served CRL now lists the leaf's serial, and the next check is expected to refuse
			// the leaf.
			served[0] = crl(midKeys.getPrivate(), leaf.getX509Certificate().getSerialNumber());
			assertRefused(leaf, chain);
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void twoStageCodecRoundTrip() throws Exception {
		final TwoStageCodec c = new TwoStageCodec();
		c.headerCodec.content = new byte[] { 1, 2, 3 };
		c.bodyCodec.content = new byte[200];
		Arrays.fill(c.bodyCodec.content, (byte)9);
		final ByteWriter w = new ByteWriter();
		w.write(5);
		c.encode(w);
		final byte[] bytes = w.toByteArray();
		// Index 0 holds the 5 written before encoding, so index 1 is the first byte that encode
		// produced.
		assertEquals(48, bytes[1]);
		final TwoStageCodec d = new TwoStageCodec();
		// Decoding starts at offset 1 to skip the leading byte, and the result is the offset just
		// past the data, here the full length.
		assertEquals(bytes.length, d.decode(bytes, 1));
		assertTrue(d.complete);
		assertArrayEquals(c.headerCodec.content, d.headerCodec.content);
		assertArrayEquals(c.bodyCodec.content, d.bodyCodec.content);
		// cut short: in the outer header, in the data block
		for (final int length : new int[] { 2, bytes.length - 1 }) {
			final TwoStageCodec e = new TwoStageCodec();
			e.decode(Arrays.copyOf(bytes, length), 1);
			assertFalse(e.complete);
		}
	}
}
