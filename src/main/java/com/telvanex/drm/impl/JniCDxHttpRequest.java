/*
 * Wraps one HTTP request that arrives as an array of byte arrays: index 0 holds the method, index
 * 1 the URL, the last element the body, and every element in between one "Key: Value" header line.
 * The headers are kept in a HashMap of single-element lists; the accessors read them by key or by
 * position in the map's iteration order.
 */
package com.telvanex.drm.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JniCDxHttpRequest{

    public JniEDxHttpMethod method;                       //!< The http method of this message:  GET, POST
    public String url;                                    //!< The URL of the http request
    public Map<String, List<String>> headers;    //!< The key-value pair of the headers in the http message
    public byte body [];                                  //!< The POST data

    public JniCDxHttpRequest (byte headers[][]){
        // Any method text other than "GET", compared case-insensitively, becomes POST.
        method = new String(headers[0]).equalsIgnoreCase("GET") ? JniEDxHttpMethod.DX_HTTP_METHOD_GET : JniEDxHttpMethod.DX_HTTP_METHOD_POST;
        url = new String(headers[1]);
        this.headers = new HashMap<String, List<String>>();
        // With four elements, only index 2 is a header; the line is split at the first ": ", so
        // "Accept: a: b" gives key "Accept" and value "a: b". A repeated key keeps only its last
        // value.
        for(int index = 2; index < headers.length - 1; index++){
            String currentHeader = new String(headers[index]);
            String key = currentHeader.substring(0, currentHeader.indexOf(": "));
            String value = currentHeader.substring(currentHeader.indexOf(": ") + 2);

            this.headers.put(key, Arrays.asList(value));
        }

        // The last element is always taken as the body, even for a GET.
        body = headers[headers.length - 1];

    }

    /**
     * Appends the name and value of the index-th entry in HashMap iteration order, which need not
     * match the order the headers arrived in; an index out of range leaves both buffers unchanged.
     */
    public void GetHttpHeader(int index, StringBuffer key, StringBuffer value){
        Integer currentHeaderIndex = 0;
        for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
            if(currentHeaderIndex++ == index){
                key.append(entry.getKey());
                value.append(entry.getValue().get(0));
                return;
            }
        }
        return;
    }

    public void addHeader(String headerKey, String headerValue){
        if(headers.containsKey(headerKey)){
            headers.remove(headerKey);
        }
        // Replaces any existing value, so each key always maps to a one-element list.
        headers.put(headerKey, Arrays.asList(headerValue));
    }

    public long getHttpBodySize(){
        return body.length;
    }

    /**
     * The returned map is a new map, so adding or removing keys in it leaves this request
     * unchanged, but its value lists are the same objects.
     */
    public Map<String, List<String>> getHttpHeaders(){
       Map<String, List<String>> ret = new HashMap<String, List<String>>();
       ret.putAll(headers);
       return ret;
    }

    public JniEDxHttpMethod getHttpMethod(){
        return method;
    }


    public String getHttpUrl(){
        return url;
    }


    public int getNumOfHttpHeaders(){
        return headers.size();
    }


    /**
     * Copies the body into the start of the buffer; a buffer shorter than the body is left
     * untouched and false is returned.
     */
    public boolean readHttpBody(byte [] buffer){
        if(buffer.length < body.length)
            return false;

        for (int i = 0; i < body.length; i++) {
            buffer[i] = body[i];
        }
        return true;
    }
}
