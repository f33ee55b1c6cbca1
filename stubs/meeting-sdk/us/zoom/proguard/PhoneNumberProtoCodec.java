// Stand-in for the meeting SDK's us.zoom.proguard.PhoneNumberProtoCodec (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.google.i18n.phonenumbers.Phonenumber;

/** Serializes a parsed phone number into the SDK's protobuf form. */
public interface PhoneNumberProtoCodec {
    byte[] encode(Phonenumber.PhoneNumber number);
}
