/*
 * Background task that loads XML from the URL given as its first argument through
 * HttpStreamLoader, parses it with SAX and a ValueXmlHandler, and returns the handler's value as a
 * string. The value is also stored in result for getResult. On any failure, result becomes an
 * empty string and the returned string stays empty. The lifecycle callbacks only call through to
 * AsyncTask.
 */
package com.melvivio.nfilter;

import android.os.AsyncTask;

import com.melvivio.nfilter.util.NFilterLOG;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlFetchTask extends AsyncTask<String, Integer, String> {
	
	private String result;
	
	/**
	 * Passed to HttpStreamLoader.setTimeout before each fetch.
	 */
	private int timeout = 300000;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	@Override
	public String doInBackground(String... params) {
		
		String parseStr = "";
		String url = "";
		
		// With no arguments it returns the empty string and leaves result as it was, so getResult
		// still returns the previous value.
		if (params.length == 0) {
			return parseStr;
		} else {
			url = params[0];
		}
		try {
			
			final SAXParserFactory sf = SAXParserFactory.newInstance();
			final SAXParser sx = sf.newSAXParser();
			final XMLReader xr = sx.getXMLReader();
			// keep external entities out of the parsed document
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not offer these features
			}

			final ValueXmlHandler myhandler = new ValueXmlHandler();
			xr.setContentHandler(myhandler);

			HttpStreamLoader mHttpStream = new HttpStreamLoader();
			mHttpStream.setTimeout(timeout);
			xr.parse(new InputSource(mHttpStream.fetchStream(url)));

			// If the handler value is null, it is stored, then toString throws. The catch block
			// then resets result to the empty string.
			setResult((myhandler.getValue()));

			parseStr = myhandler.getValue().toString();
			
		} catch (SecurityException e) {
			
			// A SecurityException is logged on its own line but otherwise handled the same way as
			// any other exception.
			NFilterLOG.log(KeypadConfig.getLogTag(""),
					ResourceNames.xorString("") + e);
			setResult("");
		} catch (Exception e) {
			NFilterLOG.log(KeypadConfig.getLogTag(""),
					ResourceNames.xorString("") + e);
			setResult("");
		}
		// Runs on success and on failure alike; after a failure parseStr is still the empty
		// string.
		NFilterLOG.log(KeypadConfig.getLogTag(""),
				ResourceNames.xorString("") + parseStr);
		return parseStr;
	}
	
	@Override
    public void onPreExecute() {
        super.onPreExecute();
        
    }
	
	@Override
    public void onCancelled() {
        super.onCancelled();
    }
	
	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}
	
	@Override
	public void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

}
