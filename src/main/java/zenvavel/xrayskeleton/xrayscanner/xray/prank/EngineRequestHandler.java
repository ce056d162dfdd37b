/*
 * Static blocking HTTP helpers, each sending Splash.DEVICE_USERAGENT as the User-Agent.
 * fetchImagFromUrl decodes an image over HttpURLConnection. getReqDataFromUrl and
 * fetchDataFromUrl_V2 GET a text body, and sendPostDataURL posts a form built from a map; all
 * three use a new DefaultHttpClient per call and shut it down in finally. Each catches every
 * exception and returns null instead of throwing, so callers must check for null, and being
 * network I/O they have to run off Android's main thread.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class EngineRequestHandler {

	/**
	 * Returns null both when the request throws and when BitmapFactory cannot decode the bytes.
	 */
	public static Bitmap fetchImagFromUrl(String getUrl) {
	
		Bitmap imgbmp = null;
		
		try {
			URL ref_url=new URL(getUrl);
			HttpURLConnection con=(HttpURLConnection) ref_url.openConnection();
			
			con.setRequestProperty("User-Agent", Splash.DEVICE_USERAGENT);
			con.setDoInput(true);
			
			con.connect();
			InputStream inputStream = con.getInputStream();
			
			imgbmp=BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			con.disconnect();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	return imgbmp;
	}
	
	
    /**
     * readLine drops line terminators and nothing puts them back, so a body "a\nb" comes back as
     * "ab"; an empty body gives "" and a failure gives null.
     */
    public static String getReqDataFromUrl(String getUrl){

       
        HttpClient _client=new DefaultHttpClient();
        
        HttpGet  http_get_req=new HttpGet(getUrl);
        http_get_req.setHeader("User-Agent", Splash.DEVICE_USERAGENT);

        String partofsrc=null;
        
        
		try {

			HttpResponse http_response=_client.execute(http_get_req);
			
			InputStream ips=http_response.getEntity().getContent();
			
			InputStreamReader ipsr=new InputStreamReader(ips);
			
			BufferedReader br=new BufferedReader(ipsr);
			
			StringBuilder sb=new StringBuilder();
			
			String bufferedStrChunk=null;
			
			while(( bufferedStrChunk = br.readLine()) != null){
            sb.append(bufferedStrChunk);
			}
			br.close();
			
			partofsrc=sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			
		} finally {
			// Shutting down the connection manager releases its connections and leaves the client
			// unusable, which is why each call builds its own.
			_client.getConnectionManager().shutdown();
		}

		
		return partofsrc;
   
    }
	
	
    
    public static String fetchDataFromUrl_V2(String getUrl) {
		
		HttpClient req_Client = new DefaultHttpClient();
		HttpGet http_Get_req = new HttpGet(getUrl);
		http_Get_req.setHeader("User-Agent", Splash.DEVICE_USERAGENT);
		try {
			
			HttpResponse http_res = req_Client.execute(http_Get_req);
			// Unlike getReqDataFromUrl, the body keeps its line breaks.
			return EntityUtils.toString(http_res.getEntity());
			
		} catch (Exception e) {e.printStackTrace();}
		finally {
			req_Client.getConnectionManager().shutdown();
		}

		return null;
	}
	

	
	
    /**
     * _param must not be null. Fields follow HashMap iteration order, so their order in the body
     * is unspecified: {"a":"1","b":"x y"} becomes a=1&b=x+y or b=x+y&a=1. Lines of the reply are
     * joined without separators, as in getReqDataFromUrl.
     */
    public static String sendPostDataURL(String _url,HashMap<String, String> _param) {
		
		HttpClient req_Client = new DefaultHttpClient();
		HttpPost http_Post_req = new HttpPost(_url);
		http_Post_req.setHeader("User-Agent", Splash.DEVICE_USERAGENT);
			
		try {
			
			
			// The capacity of 2 is only a starting size; the list grows for larger maps.
			List<NameValuePair> nameValuespair = new ArrayList<NameValuePair>(2);
			Set<String> set_keys=_param.keySet();
			Iterator<String> pair_iterator=set_keys.iterator();
			
			            while(pair_iterator.hasNext()) {
			              String _key = pair_iterator.next();
			              nameValuespair.add(new BasicNameValuePair(_key,_param.get(_key)));
			              
			              }
			http_Post_req.setEntity(new UrlEncodedFormEntity(nameValuespair));

			HttpResponse clientresponse = req_Client.execute(http_Post_req);

			InputStream is = clientresponse.getEntity().getContent();

			InputStreamReader isr = new InputStreamReader(is);
			
			BufferedReader br = new BufferedReader(isr);
			
			StringBuilder sb1=new StringBuilder();
			
			String str_line=null;

	         while((str_line=br.readLine())!=null){
	        	 
		      sb1.append(str_line); 	 
	
	            }
	         br.close();

	         return sb1.toString();
			
		} catch (Exception e) {
			
			// Failures here print only the message to standard output rather than a stack trace,
			// then fall through to return null.
			System.out.println("Response :"
				+e.getLocalizedMessage());
			
		} finally {
			req_Client.getConnectionManager().shutdown();
		}
		return null;
	}
	
}
