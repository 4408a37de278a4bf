package app.epg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.locale.OperatorConfig;

import backend.BackendServer;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgRequestTest {

    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        OperatorConfig.operatorReferenceId = null;
    }

    @Test
    public void loadsTheOperatorsProgrammesOfTheDay() throws Exception {
        backend = BackendServer.start(0);
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        Date start = DateTime.now().withTimeAtStartOfDay().toDate();
        Date end = DateTime.now().withHourOfDay(23).withMinuteOfHour(59).toDate();

        EpgResponse response = new EpgRequest(start, end, new ArrayList<String>()).fetch();

        ArrayList<Channel> channels = response.result.getResult();
        assertFalse(channels.isEmpty());
        boolean anyProgramme = false;
        for (Channel channel : channels) {
            for (Emission emission : channel.getEpgList()) {
                anyProgramme = true;
                assertTrue(emission.getTimeStart().before(end) && emission.getTimeEnd().after(start));
            }
        }
        assertTrue(anyProgramme);
    }
}
