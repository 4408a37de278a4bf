/*
 * Downloads one day's channel EPG file from the operator's server, strips its Base64, AES and gzip
 * layers in turn, and parses the JSON into a RootWrapperReduced. loadEpg returns null on any
 * failure instead of throwing. Run as an AsyncTask, it takes the dates from its params and reports
 * through the listener. ChannelEpgTask instead calls loadEpg directly and handles the callback
 * itself.
 */
package app.epg.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import app.callback.Callback;
import app.cloud.MicrosoftDateFormat;
import app.epg3.ChannelGuide;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.RootWrapperReduced;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.io.StreamUtils;

public class EpgTask extends AsyncTask<Object, Object, RootWrapperReduced> {
    public Callback<RootWrapperReduced> listener = null;
    /**
     * Only the scheme and authority of this URI are kept; any path it carries is replaced.
     */
    public String url = null;
    public Date startDate = null;
    public Date endDate = null;
    public boolean skipResourcesDir = false;

    public EpgTask(Callback<RootWrapperReduced> requestListener, Date startDate, Date endDate, String uri, boolean skipResourcesDir) {
        this.listener = requestListener;
        this.url = uri;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skipResourcesDir = skipResourcesDir;
    }

    public RootWrapperReduced loadEpg() {
        RootWrapperReduced rootWrapper = null;
        try {
            // Only startDate chooses the file: one file per day, named for that day in the
            // device's default time zone, with ASCII digits. endDate is used only in onPostExecute.
            DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String date = format.format(startDate);

            Uri uri = Uri.parse(url);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority());
            if (!skipResourcesDir) {
                builder.appendPath("OTTResources");
            }
            builder.appendPath("channelepg").appendPath(OperatorConfig.getOperatorReferenceId()).appendPath(date + ".txt");
            Uri locationUri = builder.build();

            URLConnection urlConnection = new URL(locationUri.toString()).openConnection();
            InputStream stream = urlConnection.getInputStream();

            ByteArrayOutputStream stream_gzipped_string;
            byte[] bytes_gzipped_string;
            try {
                // available() only sets the buffer's initial capacity; readBytes reads to the end
                // of the stream regardless, and the bytes are copied into the buffer after the
                // stream is closed.
                stream_gzipped_string = new ByteArrayOutputStream(stream.available());
                bytes_gzipped_string = StreamUtils.readBytes(stream);
            } finally {
                stream.close();
            }


            stream_gzipped_string.write(bytes_gzipped_string);
            // the EPG file is Base64 text of AES-encrypted, gzipped JSON
            byte[] encrypted = Base64.decode(stream_gzipped_string.toByteArray(), Base64.DEFAULT);

            BufferedReader reader = null;

            try {

                // Key and IV are decoded from Base64 constants; an IV that does not match the AES
                // block size makes init throw InvalidAlgorithmParameterException, which is caught
                // below.
                byte[] skey = Base64.decode("YXYxaU9uMzBNRkRKMzRBUw==", Base64.DEFAULT);
                SecretKeySpec keySpec = new SecretKeySpec(skey, "AES");

                byte[] ivB64 = Base64.decode("YVZJaU9uRkVzVzJvbUc3bw==", Base64.DEFAULT);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(ivB64);

                Cipher cipher = null;
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
                // A wrong key or a truncated or corrupted file typically fails here with
                // BadPaddingException or IllegalBlockSizeException, leaving rootWrapper null.
                byte[] decrypted = cipher.doFinal(encrypted);

                ByteArrayInputStream bios_gzipped = new ByteArrayInputStream(decrypted);
                GZIPInputStream gzis_Compressed = null;


                // GZIPInputStream reads the gzip header in its constructor, so plaintext that is
                // not gzip throws an IOException here, handled by the outer catch.
                gzis_Compressed = new GZIPInputStream(bios_gzipped);


                reader = new BufferedReader(new InputStreamReader(gzis_Compressed, "UTF-8"));


                // wrap the file contents in the result object that RootWrapperReduced expects
                StringBuilder jsonString = new StringBuilder();
                jsonString.append("{\"ChannelEpgGetByDateIntervalReducedResult\":");
                String line;
                // readLine drops line breaks; joining lines keeps the JSON valid because raw line
                // breaks can only sit between tokens, never inside JSON strings.
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }
                jsonString.append("}");

                JsonParser parser = new JsonFactory().createParser(jsonString.toString());
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setDateFormat(new MicrosoftDateFormat());
                parser.setCodec(objectMapper);
                // Wrapping makes the file parse into the same RootWrapperReduced type the REST
                // call yields.
                rootWrapper = parser.readValueAs(RootWrapperReduced.class);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException | UnsupportedEncodingException | BadPaddingException e) {
                // Checked crypto and encoding failures are logged here; every other exception
                // reaches the outer catch, and either way the method returns null.
                e.printStackTrace();
            } finally {
                if (reader != null)
                    reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootWrapper;
    }

    /**
     * Params: start date in parameter [0], end date in parameter [1]
     */
    @Override
    public RootWrapperReduced doInBackground(Object... params) {
        // A missing or non-Date entry throws here, outside loadEpg's catch, so the exception
        // escapes doInBackground.
        startDate = (Date) (params[0]);
        endDate = (Date) (params[1]);

        return loadEpg();
    }

    @Override
    public void onPostExecute(RootWrapperReduced result) {
        if (result == null) {
            // A null result with both dates set is reported with code 40404; a missing date gets a
            // generic error.
            if (startDate != null && endDate != null)
                listener.onError(new CloudServiceException(40404, "data grab failed"));
            else
                listener.onError(new CloudServiceException(new Exception("rootWrapper is null")));
        } else {
            // Records the start day, which is the only day whose file was loaded.
            ChannelGuide.getInstance().addFetchedDate(startDate);
            listener.onOkResult(result);
        }
    }

}
