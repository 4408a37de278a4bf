package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.json.date.JsonDateFormat;
import app.locale.OperatorConfig;

import com.sun.net.httpserver.HttpServer;

import hr.cs.aviion.core.model.ApplicationOperator;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void postsTheMethodAndParsesItsResult() throws Exception {
        String[] seen = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = ("{\"ApplicationOperatorsGetResult\":{\"ErrorCode\":0,\"ErrorDescription\":null,"
                    + "\"Result\":[{\"OperatorName\":\"Demo\",\"OperatorReferenceID\":\"op1\",\"CountryIsoCode\":\"AT\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        OperatorConfig.defaultName = "http://127.0.0.1:" + server.getAddress().getPort() + "/OTTService.svc";

        CloudService cloudService = new CloudService(ServiceFactory.createFresh(RestApi.class));
        @SuppressWarnings("unchecked")
        List<ApplicationOperator> operators = (List<ApplicationOperator>) cloudService.getApplicationOperators("multiscreen").getResult();

        assertEquals("POST /OTTService.svc/restService/ApplicationOperatorsGet", seen[0]);
        assertTrue(seen[1], seen[1].contains("\"applicationName\":\"multiscreen\""));
        assertEquals(1, operators.size());
        assertEquals("Demo", operators.get(0).getOperatorName());
        assertEquals("op1", operators.get(0).getOperatorReferenceID());
        assertEquals("AT", operators.get(0).getCountryIsoCode());
    }

    @Test
    public void readsMicrosoftDatesWithAndWithoutOffset() throws Exception {
        assertEquals(new Date(1000), new JsonDateFormat().parse("/Date(1000+0100)/"));
        assertEquals(new Date(1000), new MicrosoftDateFormat().parse("/Date(1000-0200)/"));
        assertEquals(new Date(1000), new MicrosoftDateFormat().parse("/Date(1000)/"));
    }
}
