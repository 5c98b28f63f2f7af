/*
 * Starts the service once with bearer-token checking against a freshly generated RSA public key
 * and three path permissions, then drives it over HTTP through Services and asserts status codes
 * and bodies. start must run before every test because it creates the key pair that bearer signs
 * with and sets the system properties the service reads. The last test reads the generated
 * configuration roots to check that those same properties reached the right groups and map
 * entries.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.quarkus.runtime.generated.Config;
import io.smallrye.jwt.build.Jwt;

/** Bearer tokens checked against a configured public key, and the configured path permissions. */
class SecurityTest {

    /**
     * Asks only for the root type name, so a successful answer has a fixed body whose
     * data.__typename is "Query".
     */
    static final String QUERY = "{\"query\":\"{ __typename }\"}";
    /**
     * Set once in start: its public half becomes the service's verification key and its private
     * half signs the tokens that should be accepted.
     */
    static KeyPair keys;

    @BeforeAll
    static void start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        // The public key goes in as Base64 of getEncoded(), and each permission name (graphql,
        // closed, open) pairs a paths property with a policy property; the configuration test
        // expects exactly these three names.
        Services.start(Map.of("quarkus.oidc.tenant-enabled", "true",
                "quarkus.oidc.public-key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()),
                "quarkus.http.auth.permission.graphql.paths", "/graphql",
                "quarkus.http.auth.permission.graphql.policy", "authenticated",
                "quarkus.http.auth.permission.closed.paths", "/q/metrics",
                "quarkus.http.auth.permission.closed.policy", "deny",
                "quarkus.http.auth.permission.open.paths", "/q/health/*",
                "quarkus.http.auth.permission.open.policy", "permit"));
    }

    /**
     * expiresAt is in seconds since the epoch, and only tokens signed with the private half of
     * keys can verify against the configured public key.
     */
    static String bearer(KeyPair signer, long expiresAt) {
        return "Bearer " + Jwt.subject("alice").issuer("tests").expiresAt(expiresAt).sign(signer.getPrivate());
    }

    @Test
    void graphqlNeedsAValidToken() throws Exception {
        // Milliseconds divided by 1000 gives epoch seconds, so inAnHour - 7200 used below is one
        // hour in the past.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        // No Authorization header on a path whose policy is authenticated gives 401.
        assertEquals(401, Services.post("/graphql", QUERY).statusCode());
        // A second, unrelated key pair signs a token whose signature cannot verify against the
        // configured key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        assertEquals(401, Services.post("/graphql", QUERY, "Authorization", bearer(generator.generateKeyPair(), inAnHour))
                .statusCode());
        // Right key but expired, so it is still refused.
        assertEquals(401, Services.post("/graphql", QUERY, "Authorization", bearer(keys, inAnHour - 7200)).statusCode());
        assertEquals("{\"data\":{\"__typename\":\"Query\"}}",
                Services.post("/graphql", QUERY, "Authorization", bearer(keys, inAnHour)).body());
    }

    @Test
    void deniedPathsAreRefusedAndOthersStayOpen() throws Exception {
        assertEquals(401, Services.get("/q/metrics").statusCode());
        // Anonymous gets 401 but an authenticated caller gets 403, which tells the deny policy
        // apart from missing credentials.
        assertEquals(403, Services.get("/q/metrics", "Authorization", bearer(keys, System.currentTimeMillis() / 1000 + 60))
                .statusCode());
        assertEquals(200, Services.get("/q/health/live").statusCode());
        // No permission names this path, and it still answers without a token.
        assertEquals(200, Services.get("/health-ui/index.html").statusCode());
    }

    @Test
    void configurationRootsReadItemsUnderTheirParentAndMapKeys() {
        assertTrue(Config.OidcConfig.defaultTenant.tenantEnabled);
        assertTrue(Config.OidcConfig.namedTenants.isEmpty());
        assertEquals(Set.of("graphql", "closed", "open"), Config.HttpBuildTimeConfig.auth.permissions.keySet());
        assertEquals("deny", Config.HttpBuildTimeConfig.auth.permissions.get("closed").policy);
        // Not set in start, so the value read is the one the service falls back to.
        assertFalse(ConfigProvider.getConfig().getValue("quarkus.http.proxy.enable-forwarded-prefix", Boolean.class));
        assertEquals(Services.HTTP_PORT, ConfigProvider.getConfig().getValue("quarkus.http.port", Integer.class));
    }
}
