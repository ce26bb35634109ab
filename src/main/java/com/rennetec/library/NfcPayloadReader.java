package com.rennetec.library;

import android.nfc.NdefRecord;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads the text payload of a tag's second record (a text or MIME record).
 */
public class NfcPayloadReader
{
  private final String payload;

  private NfcPayloadReader(String payload)
  {
    this.payload = payload;
  }

  public static boolean isSupported(NdefRecord record)
  {
    return record.getTnf() == NdefRecord.TNF_MIME_MEDIA
        || (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT));
  }

  /** For a text record, the status byte and language code are skipped. */
  public static NfcPayloadReader parse(NdefRecord record)
  {
    byte[] bytes = record.getPayload();
    if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && bytes.length > 0)
    {
      int languageLength = bytes[0] & 0x3f;
      Charset charset = Charset.forName((bytes[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
      return new NfcPayloadReader(new String(bytes, 1 + languageLength, bytes.length - 1 - languageLength, charset));
    }
    return new NfcPayloadReader(new String(bytes, Charset.forName("UTF-8")));
  }

  public String getPayload()
  {
    return this.payload;
  }
}
