package com.rennetec.library;

import android.net.Uri;
import android.nfc.NdefRecord;

import java.util.Arrays;

/**
 * Reads the URI record of a scanned NFC tag; its last path segment is the tag code.
 */
public class NfcUriReader
{
  private final Uri uri;

  private NfcUriReader(Uri uri)
  {
    this.uri = uri;
  }

  public static boolean isSupported(NdefRecord record)
  {
    return record.getTnf() == NdefRecord.TNF_ABSOLUTE_URI
        || (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI));
  }

  public static NfcUriReader parse(NdefRecord record)
  {
    return new NfcUriReader(record.toUri());
  }

  public Uri getUri()
  {
    return this.uri;
  }
}
