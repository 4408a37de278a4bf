/*
 * Downloads a prepared program guide file for one day from the operator host on a background
 * thread and turns it into a list of channels. doInBackground builds the file URL from the
 * preferred host, the operator reference id and the start date, then decodes, decrypts and unzips
 * the body before Jackson maps it through EpgResponse. onPostExecute runs afterwards on the main
 * thread. A non-empty list records the start date in ChannelGuide and goes to the listener.
 * Otherwise the listener gets retryForRange, or onError2 when either date is missing.
 */
package app.epg;

import static java.util.Objects.nonNull;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import app.epg3.ChannelGuide;
import app.locale.OperatorConfig;

import util.io.StreamUtils;

import hr.cs.aviion.core.model.Channel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CachedEpgTask extends AsyncTask<Object, Integer, ArrayList<Channel>> {

    public EpgListener listener = null;
    /**
     * Both dates are set from the task parameters in doInBackground and read in onPostExecute,
     * which takes the error path instead of a retry while either one is still null.
     */
    public Date startDate = null;
    public Date endDate = null;

    public CachedEpgTask(EpgListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<Channel> doInBackground(Object[] paramArray) {

        // This empty list is what gets returned when any step below throws, and onPostExecute
        // treats it the same as a file with no channels.
        ArrayList<Channel> channels = new ArrayList<>();

        this.startDate = (Date) paramArray[0];
        this.endDate = (Date) paramArray[1];

        // Only the start date picks the file, named yyyyMMdd.txt with ASCII digits. The end
        // date is kept only for the retry.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String date = formatter.format(this.startDate);

        Uri uri = Uri.parse(OperatorConfig.getPreferredName());
        Uri.Builder uriBuilder = new Uri.Builder();
        // Only the scheme and authority are taken from the preferred name, so any path it carries
        // is dropped. The result ends in
        // /OTTResources/channelepg/{operatorReferenceId}/{yyyyMMdd}.txt.
        uriBuilder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).appendPath("OTTResources").appendPath("channelepg").appendPath(OperatorConfig.getOperatorReferenceId()).appendPath(date + ".txt");

        InputStream inputStream = null;
        try {
            URL uRL = new URL(uriBuilder.build().toString());
            inputStream = uRL.openConnection().getInputStream();
            // available() only sizes the initial buffer; StreamUtils reads the whole body, which
            // is then copied through the buffer before decoding.
            ByteArrayOutputStream bAOStream = new ByteArrayOutputStream(inputStream.available());
            byte[] streamBytes = StreamUtils.readBytes(inputStream);
            bAOStream.write(streamBytes);
            streamBytes = bAOStream.toByteArray();
            streamBytes = Base64.decode(streamBytes, Base64.DEFAULT);

            BufferedReader bufferedReader = null;

            try {

                // The cached file is Base64 encoded, AES encrypted and gzipped JSON
                String key = "YXYxaU9uMzBNRkRKMzRBUw==";
                String iv = "YVZJaU9uRkVzVzJvbUc3bw==";
                SecretKeySpec SKS = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
                IvParameterSpec IPS = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, SKS, IPS);
                // doFinal checks PKCS7 padding. A body whose length is not a multiple of the
                // 16-byte block raises IllegalBlockSizeException, and bad padding raises
                // BadPaddingException. Both are caught below and leave the list empty.
                byte[] decryptedData = cipher.doFinal(streamBytes);

                GZIPInputStream gZIPIS = new GZIPInputStream(new ByteArrayInputStream(decryptedData));
                bufferedReader = new BufferedReader(new InputStreamReader(gZIPIS, "UTF-8"));

                StringBuilder stringBuilder = new StringBuilder();
                // The file holds only the inner result value, so it is wrapped in the same
                // top-level property the REST reply uses, which lets one EpgResponse class map
                // both sources.
                stringBuilder.append("{\"ChannelEpgGetByDateIntervalReducedResult\":");

                String readLine = null;
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(readLine);
                }
                stringBuilder.append("}");

                // These mapper settings match the REST task: PascalCase JSON names map to
                // camelCase fields, unknown properties are ignored, and /Date(...)/ strings are
                // read by WcfDateFormat.
                JsonFactory jsonFactory = new JsonFactory(null);
                JsonParser jsonParser = jsonFactory.createParser(stringBuilder.toString());

                ObjectMapper mapper = new ObjectMapper(null, null, null);
                mapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                mapper.setDateFormat(new WcfDateFormat());
                jsonParser.setCodec(mapper);

                EpgResponse epgResponse = jsonParser.readValueAs(EpgResponse.class);
                channels = epgResponse.result.getResult();
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException | UnsupportedEncodingException | BadPaddingException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (nonNull(bufferedReader)) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (nonNull(inputStream)) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return channels;
    }

    @Override
    public void onPostExecute(ArrayList<Channel> channels) {

        // An empty result is not reported through onEmpty. Whether the download failed or the file
        // was empty, the range goes back to the listener through retryForRange.
        if (nonNull(channels) && channels.size() != 0) {

            ChannelGuide.getInstance().addFetchedDate(this.startDate);

            this.listener.onLoaded(channels);
        } else {

            if (nonNull(this.startDate) && nonNull(this.endDate)) {
                this.listener.retryForRange(this.startDate, this.endDate);
            } else {
                this.listener.onError2();
            }
        }
    }
}
