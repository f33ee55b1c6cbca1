/*
 * Parses, validates, formats and compares phone numbers on top of libphonenumber. parseNumber is
 * the shared core: formatE164, formatE123, isValidPhoneNumber, getPhoneNumberProto and the
 * six-argument isNumberMatched all turn their input into a PhoneNumber through it. Formatted
 * strings are kept in a static concurrent map keyed by the raw inputs plus two flags. formatE123
 * picks national or international form by comparing against the stored home country code, so
 * setMyCountryCode clears that cache whenever the code changes. isEmergencyNumber and the
 * three-argument isNumberMatched call libphonenumber directly instead.
 */
package com.belrozo.cmmlib;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.proguard.ProtoCodecProvider;
import us.zoom.proguard.PhoneNumberProtoCodec;

/**
 * a wrapper for libphonenumber.
 */
public class LibPNWrapper {
	private static final boolean sPrintLog = false;

	/**
	 * Region libphonenumber treats as unknown; used when no region is given or a numeric code
	 * cannot be read.
	 */
	private static final String UNKNOWN_REGION = "ZZ";

	/**
	 * Home country calling code, 0 until setMyCountryCode runs; formatE123 formats numbers with
	 * this country code nationally.
	 */
	private static int sMyCountryCode = 0;
	/**
	 * Only read to decide whether setMyCountryCode must clear the cache.
	 */
	private static int sMyAreaCode = 0;

	private static final String TAG = "LibPNWrapper";

	// formatted number cache
	private static final ConcurrentHashMap<String, String> sFormattedNumberCache = new ConcurrentHashMap<String, String>();
	/**
	 * Patterns for country code 1 that replace the metadata formats when asked: a 10-digit
	 * national number 6502530000 becomes "(650) 253-0000" and a 7-digit 2530000 becomes
	 * "253-0000".
	 */
	private static final List<Phonemetadata.NumberFormat> sUSNumberFormat = new ArrayList<Phonemetadata.NumberFormat>();
	static {
		sUSNumberFormat.add(Phonemetadata.NumberFormat.newBuilder().setPattern("(\\d{3})(\\d{3})(\\d{4})").setFormat("($1) $2-$3"));
		sUSNumberFormat.add(Phonemetadata.NumberFormat.newBuilder().setPattern("(\\d{3})(\\d{4})").setFormat("$1-$2"));
	}

	/**
	 * The custom patterns apply only when requested and the country code is 1; E.164 callers pass
	 * false, so they always use plain metadata formatting.
	 */
	private static String format(Phonenumber.PhoneNumber number, PhoneNumberUtil.PhoneNumberFormat numberFormat, boolean needUSNationalFormat) {
		if (needUSNationalFormat && number.getCountryCode() == 1 && sUSNumberFormat != null) {
			return PhoneNumberUtil.getInstance().formatByPattern(number, numberFormat, sUSNumberFormat);
		}
		return PhoneNumberUtil.getInstance().format(number, numberFormat);
	}

	/**
	 * formatLocal false means numbers outside sMyCountryCode come out in international form.
	 */
	public static String formatE123(String phoneNumber, String prefix, String regionCode) {
		return formatE123(phoneNumber, prefix, regionCode, false);
	}

	/**
	 * format phone number to E.164
	 * 
	 * @param regionCode ISO 3166-1 two-letter region code, or country calling code
	 */
	public static String formatE164(String phoneNumber, String prefix, String regionCode) {

		if(TextUtils.isEmpty(phoneNumber)) {
			return "";
		}

		// The flags (false, false) keep E.164 entries apart from E.123 entries, which use
		// formatDefault true; a cached empty string counts as a miss.
		String formatted = getFormattedNumberFromCache(phoneNumber, prefix, regionCode, false, false);
		if (!TextUtils.isEmpty(formatted)) {
			return formatted;
		}

		// Raw possible numbers are accepted, but a result without a country code yields "" and is
		// not cached.
		Phonenumber.PhoneNumber number = parseNumber(phoneNumber, prefix, regionCode, false, false);
		if (number == null || !number.hasCountryCode())
			return "";

		formatted = format(number, PhoneNumberUtil.PhoneNumberFormat.E164, false);
		putFormattedNumberToCache(phoneNumber, prefix, regionCode, false, false, formatted);
		return formatted;
	}

	/**
	 * Null prefix or region becomes "null" in the key, e.g. ("6502530000", null, "US", true,
	 * false) gives "6502530000,null,US,1,0"; "us" and "US" make separate entries although they
	 * parse alike.
	 */
	private static String getCacheKey(String number, String prefix, String regionCode, boolean formatDefault, boolean formatLocal) {
		return String.format("%s,%s,%s,%s,%s", number, prefix, regionCode, formatDefault ? "1" : "0", formatLocal ? "1" : "0");
	}

	private static String getFormattedNumberFromCache(String number, String prefix, String regionCode, boolean formatDefault, boolean formatLocal) {
		if (TextUtils.isEmpty(number))
			return null;
		return sFormattedNumberCache.get(getCacheKey(number, prefix, regionCode, formatDefault, formatLocal));
	}

	/**
	 * Parses with the same settings as isValidPhoneNumber; null when parsing fails or no codec is
	 * available.
	 */
	public static byte[] getPhoneNumberProto(String phoneNumber, String prefix, String regionCode) {
		Phonenumber.PhoneNumber number = parseNumber(phoneNumber, prefix, regionCode, false, false);
		if (number == null) {
			return null;
		}

		PhoneNumberProtoCodec codec = ProtoCodecProvider.getCodec();
		if (codec == null) {
			return null;
		}

		return codec.encode(number);
	}



	/**
	 * check if emergency number
	 */
	public static boolean isEmergencyNumber(String phoneNumber, String isoCountryCode) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		}

		String regionCode = null;
		if (!TextUtils.isEmpty(isoCountryCode)) {
			// A digits-only value is read as a country calling code, so "1" resolves to that
			// code's main region; an unknown code gives "ZZ" and an int overflow also falls back
			// to "ZZ".
			if (TextUtils.isDigitsOnly(isoCountryCode)) {
				// isoCountryCode may be country code
				try {
					int countryCode = Integer.parseInt(isoCountryCode);
					regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
				} catch (NumberFormatException e) {
					regionCode = UNKNOWN_REGION;
				}
			} else {
				regionCode = isoCountryCode;
			}
		} else {
			regionCode = UNKNOWN_REGION;
		}
		// Upper-casing lets "us" and "US" behave alike for the region checks below.
		regionCode = regionCode.toUpperCase(Locale.US);

		try {
			// try parse phone number as e164
			Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, regionCode);
			if (number.hasCountryCode()) {
				// After a successful parse the region becomes the main region of the parsed
				// country code, and the number is rebuilt from its national digits, e.g. "+44 999"
				// checks "999" against "GB".
				regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(number.getCountryCode());

				// cc is parsed, we need to check ldn
				StringBuilder ldnBuf = new StringBuilder();
				// Leading zeros are not part of the numeric national number, so they are restored
				// here before the short-number check.
				if (number.isItalianLeadingZero()) {
					for (int i = 0; i < number.getNumberOfLeadingZeros(); i++) {
						ldnBuf.append('0');
					}
				}
				ldnBuf.append(number.getNationalNumber());
				phoneNumber = ldnBuf.toString();
			}
		} catch (NumberParseException e) { }

		// If parsing failed, the original string and region are checked unchanged.
		boolean ret = ShortNumberInfo.getInstance().isEmergencyNumber(phoneNumber, regionCode);
		// extra emergency numbers not reported by ShortNumberInfo
		if (!ret) {
			// Compared against the exact digit string, so only a successful parse normalises input
			// like "9-1-1" into "911".
			if ("911".equals(phoneNumber)) {
				ret = "PE".equals(regionCode);
			} else if ("933".equals(phoneNumber)) {
				ret = "US".equals(regionCode);
			}
		}

		return ret;
	}

	/**
	 * returns 0 for an exact match, 1 if a number is empty or cannot be parsed, 2 otherwise
	 */
	public static int isNumberMatched(String number1, String number2, String prefix1, String regionCode1,
		String prefix2, String regionCode2) {
		if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2)) {
			return 1;
		}
		// Identical number, prefix and region count as an exact match without parsing.
		if (TextUtils.equals(number1, number2) && TextUtils.equals(prefix1, prefix2)
			&& TextUtils.equals(regionCode1, regionCode2)) {
			return 0;
		}

		// status true enables the synthetic-digits fallback in parseNumber, so most digit strings
		// parse here.
		Phonenumber.PhoneNumber phoneNumber1 = parseNumber(number1, prefix1, regionCode1, false, true);
		if (phoneNumber1 == null) {
			return 1;
		}
		Phonenumber.PhoneNumber phoneNumber2 = parseNumber(number2, prefix2, regionCode2, false, true);
		if (phoneNumber2 == null) {
			return 1;
		}

		PhoneNumberUtil.MatchType type = PhoneNumberUtil.getInstance().isNumberMatch(phoneNumber1, phoneNumber2);
		switch (type) {
		case EXACT_MATCH:
			return 0;
		case NOT_A_NUMBER:
			return 1;
		// NSN_MATCH and SHORT_NSN_MATCH land here as 2, unlike the three-argument overload.
		default:
			return 2;
		}
	}

	/**
	 * parse phone number to see if it is valid number. Raw number and short number are included.
	 *
	 * @param regionCode ISO 3166-1 two-letter region code, or country calling code
	 */
	public static boolean isValidPhoneNumber(String number, String prefix, String regionCode) {
		return parseNumber(number, prefix, regionCode, false, false) != null;
	}

	/**
	 * Tries, in order: the plain number as valid or valid short; prefix plus number as valid or
	 * valid short; each of these again as merely possible; and, when status is true, a PhoneNumber
	 * built straight from the digits. disableRawNumber skips every stage after the first two.
	 */
	public static Phonenumber.PhoneNumber parseNumber(String number, String prefix,
			String regionCode, boolean disableRawNumber, boolean status) {
		if (TextUtils.isEmpty(number))
			return null;

		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		ShortNumberInfo shortNumber = ShortNumberInfo.getInstance();
		// Numbers with letters, such as vanity numbers, are rejected before any parsing.
		if (phoneUtil.isAlphaNumber(number)) {
			return null;
		}

		if (prefix == null) {
			prefix = "";
		}
		if (!TextUtils.isEmpty(regionCode)) {
			// Same region resolution as isEmergencyNumber, except any exception falls back to
			// "ZZ".
			if (TextUtils.isDigitsOnly(regionCode)) {
				// regionCode may be country calling code
				try {
					int countryCode = Integer.parseInt(regionCode);
					regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode);
				} catch (Exception e) {
					regionCode = UNKNOWN_REGION;
				}
			}
		} else {
			regionCode = UNKNOWN_REGION;
		}
		regionCode = regionCode.toUpperCase(Locale.US);

		boolean isParsedSuccess = false;
		boolean isLengthError = false;
		Phonenumber.PhoneNumber numberNoPrefix = null;
		try {
			// check number type first
			numberNoPrefix = phoneUtil.parseAndKeepRawInput(number, regionCode);
			if (phoneUtil.isValidNumber(numberNoPrefix) || shortNumber.isValidShortNumber(numberNoPrefix)) {
				isParsedSuccess = true;
			}
		} catch (NumberParseException e) {
			isParsedSuccess = false;
			// TOO_LONG is remembered so the digit-built fallback is not tried on overlong input.
			if (e.getErrorType() == NumberParseException.ErrorType.TOO_LONG) {
				isLengthError = true;
			}
		}

		Phonenumber.PhoneNumber numberWithPrefix = null;
		// The prefix is used only when the plain number is not valid, e.g. prefix "650" with
		// "2530000" in region US yields "6502530000".
		if (!isParsedSuccess && !TextUtils.isEmpty(prefix)) {
			try {
				numberWithPrefix = phoneUtil.parseAndKeepRawInput(prefix + number, regionCode);
				if (phoneUtil.isValidNumber(numberWithPrefix) || shortNumber.isValidShortNumber(numberWithPrefix)) {
					isParsedSuccess = true;
				}
			} catch (NumberParseException e) {
				isParsedSuccess = false;
				numberWithPrefix = null;
			}
		}

		if(!isParsedSuccess && !disableRawNumber && numberNoPrefix != null) {
			PhoneNumberUtil.ValidationResult result = phoneUtil.isPossibleNumberWithReason(numberNoPrefix);
			// allow reasons
			if (result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE
			|| result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY
			|| result == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE
			|| shortNumber.isPossibleShortNumber(numberNoPrefix)) {
				// Clearing the prefixed result makes the plain number win at the final selection
				// when both exist.
				isParsedSuccess = true;
				// the number without prefix takes precedence
				numberWithPrefix = null;
			} else {
				// Cleared so an impossible plain number can never be returned.
				numberNoPrefix = null;
			}
		}
		// Reached only when the plain number was not even possible.
		if(!isParsedSuccess && !disableRawNumber && numberWithPrefix != null) {
			PhoneNumberUtil.ValidationResult result = phoneUtil.isPossibleNumberWithReason(numberWithPrefix);
			// allow reasons
			if (result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE || result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY
			|| result == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE || shortNumber.isPossibleShortNumber(numberWithPrefix)) {
				isParsedSuccess = true;
			} else {
				numberWithPrefix = null;
			}
		}

		Phonenumber.PhoneNumber numberNano = null;
		// Builds the number by hand: country code from the region unless it is "ZZ", national
		// number from all digits. "007" gives national number 7 with two leading zeros; "000"
		// resets the count and stores 0.
		if (!isParsedSuccess && !disableRawNumber && status && !isLengthError) {
			numberNano = new Phonenumber.PhoneNumber();
			String onlyDigits = PhoneNumberUtil.normalizeDigitsOnly(number);
			if (!TextUtils.isEmpty(onlyDigits)) {
				if (!UNKNOWN_REGION.equals(regionCode))
					numberNano.setCountryCode(phoneUtil.getCountryCodeForRegion(regionCode));

				// find leading zero count; a number of only zeros counts as none
				int leadingZeroCount = 0;
				char[] charList = onlyDigits.toCharArray();
				for (int i = 0; i < charList.length; i++) {
					if (charList[i] == '0') {
						leadingZeroCount++;
					} else {
						break;
					}
				}
				if (leadingZeroCount == charList.length) {
					leadingZeroCount = 0;
				}
				try {
					// More digits than a long can hold throw here, leaving the result null.
					numberNano.setNationalNumber(Long.parseLong(onlyDigits));
					if (leadingZeroCount > 0) {
						numberNano.setNumberOfLeadingZeros(leadingZeroCount);
						numberNano.setItalianLeadingZero(true);
					} else {
						numberNano.clearNumberOfLeadingZeros();
						numberNano.clearItalianLeadingZero();
					}
					isParsedSuccess = true;
				} catch (Exception e) {
					numberNano = null;
					isParsedSuccess = false;
				}
			} else {
				numberNano = null;
			}
		}
		Phonenumber.PhoneNumber phoneNumber = null;
		// Preference order is digit-built, then prefixed, then plain; earlier stages null out the
		// ones that must not win.
		if (isParsedSuccess) {
			phoneNumber = numberNano;
			if (phoneNumber == null)
				phoneNumber = numberWithPrefix;
			if (phoneNumber == null)
				phoneNumber = numberNoPrefix;
		}
		return phoneNumber;
	}

	private static void putFormattedNumberToCache(String number, String prefix, String regionCode, boolean formatDefault, boolean formatLocal, String formatted) {
		if (TextUtils.isEmpty(number)) {
			return;
		}
		// Stored values that are empty are later treated as misses by the callers.
		sFormattedNumberCache.put(getCacheKey(number, prefix, regionCode, formatDefault, formatLocal), formatted);
	}

	public static void setMyCountryCode(int countryCode, int myAreaCode) {
		// check if we need to reset formatted cache
		if (sMyCountryCode != countryCode || sMyAreaCode != myAreaCode) {
			sMyCountryCode = countryCode;
			sMyAreaCode = myAreaCode;
			sFormattedNumberCache.clear();
		}
	}

	/**
	 * format number to ITU-T E.123, which may separate country code, area code by space
	 *
	 * @param regionCode ISO 3166-1 two-letter region code, or country calling code
	 */
	public static String formatE123(String phoneNumber, String prefix, String regionCode, boolean formatLocal) {

		if(TextUtils.isEmpty(phoneNumber)) {
			return "";
		}

		String formatted = getFormattedNumberFromCache(phoneNumber, prefix, regionCode, true, formatLocal);
		if (!TextUtils.isEmpty(formatted)) {
			return formatted;
		}

		// disableRawNumber true means only numbers valid outright, plain or with the prefix, are
		// formatted; merely possible ones return "".
		Phonenumber.PhoneNumber number = parseNumber(phoneNumber, prefix, regionCode, true, false);
		if (number == null)
			return "";

		// formatLocal forces national form; otherwise a US number with sMyCountryCode 1 reads
		// "(650) 253-0000", and with another home code it gets the +1 country code in front.
		if (formatLocal || number.getCountryCode() == sMyCountryCode) {
			formatted = format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL, true);
		} else {
			formatted = format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL, true);
		}

		putFormattedNumberToCache(phoneNumber, prefix, regionCode, true, formatLocal, formatted);
		return formatted;
	}

	public static int isNumberMatched(String number1, String number2, boolean acceptNsnMatch) {
		if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2)) {
			return 1;
		}
		if (number1.equals(number2)) {
			return 0;
		}
		// Compares the raw strings without prefix or region; NSN_MATCH and SHORT_NSN_MATCH become
		// 0 only when acceptNsnMatch is set.
		PhoneNumberUtil.MatchType type = PhoneNumberUtil.getInstance().isNumberMatch(number1, number2);
		switch (type) {
		case EXACT_MATCH:
			return 0;
		case NOT_A_NUMBER:
			return 1;
		case NSN_MATCH:
		case SHORT_NSN_MATCH:
			if (acceptNsnMatch) {
				return 0;
			}
			return 2;
		default:
			return 2;
		}
	}

}
