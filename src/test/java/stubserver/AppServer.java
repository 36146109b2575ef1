package stubserver;

import org.junit.rules.ExternalResource;

/** A test's stub server on a free port, with the app's two server settings pointed at it. */
public class AppServer extends ExternalResource {
    public String base;

    @Override
    protected void before() throws Exception {
        base = StubServer.start(0);
        System.setProperty("firebase.database.url", base);
        System.setProperty("api.base.url", base + "/api/");
    }

    @Override
    protected void after() {
        System.clearProperty("firebase.database.url");
        System.clearProperty("api.base.url");
        if (base != null) StubServer.stop(base);
    }
}
