/*
 * Builds signed OAuth 1.0 query URLs for five REST methods. Each URL method takes the shared
 * parameters from getCommonParams, adds its method name and arguments, and signs that list with
 * createSignature. It then appends oauth_signature and returns the base URL followed by the
 * sorted, '&'-joined parameters. The signing key is derived from consumerSecret alone. Timestamp
 * and nonce are regenerated per call, so every URL is signed freshly and is not reusable across
 * calls.
 */
package selrobex;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

import com.jalrorex.healthydiet.api.ApiConstants;

public class SelroBexRequest {

    private String consumerKey = "YOUR_CONSUMER_KEY";
    /**
     * Combined with a trailing '&' to form the HMAC key; no token secret follows it.
     */
    private String consumerSecret = "YOUR_CONSUMER_SECRET";
    private final String baseUrl = ApiConstants.BASEURL + "rest/server.api";
    /**
     * Serves as the JCA algorithm name for both SecretKeySpec and Mac.getInstance, while the URL
     * advertises HMAC-SHA1.
     */
    private final String signatureMethod = "HmacSHA1";
    private final String httpMethod = "GET";

    public String getFoodUrl(Long foodId) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList(getCommonParams()));
        params.add("method=food.get");
        params.add("food_id=" + foodId);

        // The signature is computed before oauth_signature joins the list, because the signed base
        // string must cover every other parameter and nothing else.
        String signature = createSignature(httpMethod, baseUrl, params.toArray(new String[] {}));
        params.add("oauth_signature=" + signature);

        // The final list is sorted again, so oauth_signature ends up in alphabetical position
        // among the others.
        return baseUrl + "?" + normalizeParams(params.toArray(new String[] {}));
    }

    public String getFoodV3Url(Long foodId) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList(getCommonParams()));
        params.add("method=food.get.v3");
        params.add("food_id=" + foodId);

        String signature = createSignature(httpMethod, baseUrl, params.toArray(new String[] {}));
        params.add("oauth_signature=" + signature);

        return baseUrl + "?" + normalizeParams(params.toArray(new String[] {}));
    }

    public String getFoodIdForBarcodeUrl(String barcode) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList(getCommonParams()));
        params.add("method=food.find_id_for_barcode");
        params.add("barcode=" + barcode);

        String signature = createSignature(httpMethod, baseUrl, params.toArray(new String[] {}));
        params.add("oauth_signature=" + signature);

        return baseUrl + "?" + normalizeParams(params.toArray(new String[] {}));
    }

    public String searchFoodsUrl(String searchExpression, int pageNumber) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList(getCommonParams()));
        params.add("method=foods.search.v2");
        params.add("max_results=50");
        params.add("page_number=" + pageNumber);
        // Encoded here once and again inside createSignature, so a space appears as %20 in the URL
        // but as %2520 in the base string.
        params.add("search_expression=" + urlEncode(searchExpression));
        params.add("flag_default_serving=true");

        String signature = createSignature(httpMethod, baseUrl, params.toArray(new String[] {}));
        params.add("oauth_signature=" + signature);

        return baseUrl + "?" + normalizeParams(params.toArray(new String[] {}));
    }

    public String autocompleteFoodsUrl(String expression, int pageNumber) throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList(getCommonParams()));
        params.add("method=foods.autocomplete.v2");
        params.add("max_results=4");
        params.add("page_number=" + pageNumber);
        params.add("expression=" + urlEncode(expression));

        String signature = createSignature(httpMethod, baseUrl, params.toArray(new String[] {}));
        params.add("oauth_signature=" + signature);

        return baseUrl + "?" + normalizeParams(params.toArray(new String[] {}));
    }

    /**
     * URLEncoder produces form encoding; the replacements convert it to percent-encoding, e.g. "a
     * b*" becomes "a+b*" and then "a%20b%2A". A null input yields an empty string.
     */
    public String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "utf-8")
                    .replace("+", "%20")
                    .replace("!", "%21")
                    .replace("*", "%2A")
                    .replace("(", "%28")
                    .replace(")", "%29");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this path only wraps the checked
            // exception.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The timestamp is in whole seconds and is read on each call, along with a new nonce.
     */
    public String[] getCommonParams() {
        return new String[] { "oauth_consumer_key=" + consumerKey,
                "oauth_signature_method=HMAC-SHA1",
                "oauth_timestamp=" + new Long(System.currentTimeMillis() / 1000).toString(),
                "oauth_nonce=" + randomNonce(),
                "oauth_version=1.0",
                "format=json" };
    }

    /**
     * An empty array yields an empty string; the separator appears only between parts.
     */
    public String join(String[] parts, String separator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public String randomNonce() {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();

        // the bound is drawn again on every iteration
        for (int i = 0; i < random.nextInt(8) + 2; i++) {
            // Appends the decimal code of a lowercase letter, 97 to 122, rather than the letter,
            // so 'a' contributes "97".
            buffer.append(random.nextInt(26) + 97);
        }
        return buffer.toString();
    }

    /**
     * Sorts whole key=value strings lexicographically on a copy, so the caller's array keeps its
     * order.
     */
    public String normalizeParams(String[] params) {
        String[] copy = Arrays.copyOf(params, params.length);
        Arrays.sort(copy);
        return join(copy, "&");
    }

    public String createSignature(String httpMethod, String baseUrl, String[] params)
            throws UnsupportedEncodingException {
        // Joins the HTTP method, the encoded URL and the encoded sorted parameters with '&', e.g.
        // parameters a=1&b=2 become a%3D1%26b%3D2.
        String baseString = join(
                new String[] { httpMethod, urlEncode(baseUrl), urlEncode(normalizeParams(params)) }, "&");

        String key = consumerSecret + "&";

        // Generate a key for the HMAC-SHA1 keyed hashing algorithm.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), signatureMethod);

        try {
            // Get the HMAC-SHA1 Mac instance and initiate with the above key.
            Mac mac = Mac.getInstance(signatureMethod);
            mac.init(keySpec);

            // Compute the HMAC-SHA1 signature on the input data bytes.
            byte[] signatureBytes = mac.doFinal(baseString.getBytes());

            // Flag 0 is Base64.DEFAULT, which appends a newline; trimming removes it before '+',
            // '/' and '=' are percent-encoded for the query.
            String base64 = new String(Base64.encode(signatureBytes, 0)).trim();

            return urlEncode(base64);

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException: " + e.getMessage());
        } catch (InvalidKeyException e) {
            System.out.println("InvalidKeyException: " + e.getMessage());
        }

        // Reached only when the algorithm or key is rejected; the caller then receives an empty
        // signature and the error is only printed.
        return "";
    }

}
