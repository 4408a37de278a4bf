/*
 * Checks the cloud service layer against a local backend, and checks the parsing of /Date(...)/
 * timestamps. The service test starts a backend and points the static operator config at its URL.
 * It then builds a fresh REST client, asks for the operators of one application and checks the
 * parsed list. tearDown stops whatever backend a test left in the field. The date tests need no
 * server: they parse fixed strings and compare the results with Date millisecond values.
 */
package app.cloud;

import static org.junit.Assert.assertEquals;

import app.json.date.JsonDateFormat;
import app.locale.OperatorConfig;

import backend.BackendServer;

import hr.cs.aviion.core.model.ApplicationOperator;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    @Test
    public void postsTheMethodAndParsesItsResult() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();

        CloudService cloudService = new CloudService(ServiceFactory.createFresh(RestApi.class));
        @SuppressWarnings("unchecked")
        List<ApplicationOperator> operators = (List<ApplicationOperator>) cloudService.getApplicationOperators("multiscreen").getResult();

        assertEquals(3, operators.size());
        assertEquals("North Stream TV", operators.get(0).getOperatorName());
        assertEquals("OPR-NORTH", operators.get(0).getOperatorReferenceID());
    }

    @Test
    public void readsMicrosoftDatesWithAndWithoutOffset() throws Exception {
        // The offset after the millisecond count does not move the instant: +0100 and -0200 both
        // still give Date(1000), the same as a string with no offset at all.
        assertEquals(new Date(1000), new JsonDateFormat().parse("/Date(1000+0100)/"));
        assertEquals(new Date(1000), new MicrosoftDateFormat().parse("/Date(1000-0200)/"));
        assertEquals(new Date(1000), new MicrosoftDateFormat().parse("/Date(1000)/"));
    }

    /** A date before 1970 has a negative count, read as such, not as an offset. */
    @Test
    public void readsMicrosoftDatesBefore1970() throws Exception {
        assertEquals(new Date(-1000), new MicrosoftDateFormat().parse("/Date(-1000)/"));
    }
}
