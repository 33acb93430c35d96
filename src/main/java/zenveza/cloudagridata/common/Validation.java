/*
 * Static checks for form input: each is* method looks at one value and returns an empty string
 * when it passes, or one user-facing message for the first rule it breaks, with the field's label
 * placed in the text. Branches run in a fixed order, so a value that breaks several rules reports
 * only the earliest. The contains* helpers do the character scanning that the checks share.
 * convertGSMInternational rewrites a number that starts with the international prefix into its
 * leading-zero form. No fields are kept between calls.
 */
package zenveza.cloudagridata.common;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;

public class Validation {

    /**
     * Names may hold only letters, digits excluded, spaces, apostrophes, commas, full stops and
     * hyphens, and must be 2 to 50 characters long. The exact label "Middle name" makes the field
     * optional: an empty middle name falls through every branch and returns an empty string, but a
     * one-character middle name is still rejected. Example: "A" gets the shorter-than-2 message.
     */
    public static  final String isValidEntityName(CharSequence nameText, String nameType){

        String result= "";

        //Check if empty
        if (TextUtils.isEmpty(nameText) && !nameType.equals("Middle name")){
            result = "Please provide a " + nameType;
        }else if(containsDigit(nameText.toString())){
            result = "Numbers are not allowed in " + nameType + " field.";
        }else if(containsSpecialCharacter(nameText.toString())){
            result = "Special characters are not allowed in " + nameType + " field.";
        }else if(nameText.length() > 50){
            result = nameType + " cannot be longer than 50 characters.";
        }else if((nameText.length() < 2) && (!nameType.equals("Middle name"))){
            result = nameType + "  cannot be shorter than 2 characters.";
        }else if(nameType.equals("Middle name") && nameText.length() > 0 && nameText.length()<2){
            result = nameType + "  cannot be shorter than 2 characters.";
        }else if((nameText.toString().trim().length() < 2) && (!nameType.equals("Middle name"))
                || ((nameText.length() > 0) && (nameText.toString().trim().length()<2) && (nameType.equals("Middle name")))){
            // This branch is reached only once the raw length is at least 2, so it catches
            // padding. Example: " A" has length 2 and passes the raw check, but it trims to 1 and
            // gets this message.
            result = nameType + " (excl white space) cannot be shorter than 2 characters.";
        }else{
            containsWhiteSpace(nameText.toString());

        }
        return result;
    }

    /**
     * Uses the same rules as isValidEntityName, except that digits are allowed and the limit is
     * 100. The required flag decides whether an empty value is an error; an empty optional value
     * returns before any other check runs.
     */
    public static  final String isValidString(CharSequence nameText, String nameType, boolean required){

        String result= "";

        //Check if empty
        if (TextUtils.isEmpty(nameText)){
            if (required) result = "Please provide a " + nameType;
        }else if(containsSpecialCharacter(nameText.toString())){
            result = "Special characters are not allowed in " + nameType + " field.";
        }else if(nameText.length() > 100){
            result = nameType + " cannot be longer than 100 characters.";
        }else if((nameText.length() < 2)){
            result = nameType + "  cannot be shorter than 2 characters.";
        }else if((nameText.toString().trim().length() < 2)){
            result = nameType + " (excl white space) cannot be shorter than 2 characters.";
        }else{
            containsWhiteSpace(nameText.toString());

        }
        return result;
    }

    /**
     * An empty value that is not required falls through, because both helpers return false on an
     * empty string, so the result stays empty. The special-character check runs first, so "1@2"
     * gets that message rather than the numeric one. "12.5" passes that check, since the full stop
     * is allowed, and then fails containsNonDigit.
     */
    public static  final String isValidInteger(CharSequence integerText, String integerType, boolean required){

        String result= "";

        //Check if empty
        if (TextUtils.isEmpty(integerText) && required){
            result = "Please provide a " + integerType;
        }else if(containsSpecialCharacter(integerText.toString())){
            result = "Special characters are not allowed in " + integerType + " field.";
        }else if(containsNonDigit(integerText.toString())){
            result = integerType + " can only contain numeric characters.";
        }
        return result;
    }

    /**
     * Accepts anything Double.parseDouble accepts, which includes surrounding whitespace,
     * exponents such as "1e3" and "NaN". Only a NumberFormatException marks the value invalid.
     */
    public static  final String isValidDouble(CharSequence doubleText, String doubleType, boolean required){
        String result= "";
        //Check if empty
        if (TextUtils.isEmpty(doubleText)){
            if (required) result = "Please provide a " + doubleType;
        }else{
            try{
                Double.parseDouble(String.valueOf(doubleText));
            }catch (NumberFormatException ex){
                result = doubleType + " is not a valid value.";
            }
        }
        return result;
    }

    /**
     * The date text is checked only for being empty; the age itself comes from dateOfBirthCalendar
     * compared with the current time. Example: a year difference of 30, with the birthday still
     * later this year, gives 29. An age above 120 is rejected, and so is an age below zero, which
     * means a date after today.
     */
    public static final String isValidDOB(CharSequence date, String name, Calendar dateOfBirthCalendar) {
        String result = "";

        // Check if empty
        if (TextUtils.isEmpty(date)) {
            result = "Please provide a " + name;
        } else {
            Calendar newCalendar = Calendar.getInstance();

            // The year difference alone overstates the age by one until the birthday has passed;
            // the month test below, and the day test within the same month, correct for that.
            int age = newCalendar.get(Calendar.YEAR) - dateOfBirthCalendar.get(Calendar.YEAR);

            // Birthday not reached yet this year
            if (dateOfBirthCalendar.get(Calendar.MONTH) > newCalendar.get(Calendar.MONTH) ||
                    (dateOfBirthCalendar.get(Calendar.MONTH) == newCalendar.get(Calendar.MONTH)
                            && dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH) > newCalendar.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }

            if (age > 120) {
                result = name + " can not be more than 120 years old.";
            } else if (age < 0) {
                result = name + " can not be future dated.";
            }
        }

        return result;
    }

    /**
     * Replaces a leading "+234" with "0" and keeps the rest, so a 14-character input becomes 11
     * characters. Any other input is returned as its string form. Input shorter than 4 characters
     * makes subSequence(0,4) throw an IndexOutOfBoundsException, which reaches the caller.
     */
    public static String convertGSMInternational(CharSequence number) throws Exception{
        String output = "";
        String prefix = "+234";
        if(number.subSequence(0,4).toString().equals(prefix)){
            //remove the international
            output = "0"+number.subSequence(4, number.length());
        }else{
            output = number.toString();
        }
        return output;
    }

    /**
     * A selection value of 0 counts as no choice made; every other value passes, negatives
     * included.
     */
    public static String isValidGender(long genderSelection, String name){
        String result = "";
        if(genderSelection==0){
            result = "Please make valid " + name + " selection";
        }
        return result;
    }

    /**
     * Requires exactly 11 characters, all digits, which is the length of the local form
     * convertGSMInternational produces. Length is tested before content, so "123" reports too
     * short even though it is numeric. An empty optional number returns an empty string.
     */
    public static final String isValidGSM(CharSequence number, String name, boolean required){
        String result= "";
        //Check if empty
        if (TextUtils.isEmpty(number) && required){
            result = "Please provide a " + name;
        }else if(!TextUtils.isEmpty(number)) {
            if (number.length() < 11) {
                result = name + " is too short.";
            } else if (number.length() > 11) {
                result = name + " is too long.";
            }else if(containsNonDigit(number.toString())){
                result = name + " can only contain numeric characters.";
            }
        }
        return result;
    }

    public static final String isValidGSMPrefix(CharSequence number, String name){
        return "";
    }

    /**
     * Empty input is accepted with no message, so a caller that needs the email must test for
     * emptiness itself. Otherwise the platform email pattern is applied before the 7-to-50 length
     * bounds, so a malformed address gets the pattern message whatever its length.
     */
    public static final String isValidEmail(CharSequence email){
        String result= "";
        if(!TextUtils.isEmpty(email)){

            //Check if email is valid
            if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                result = "Please provide a valid email address.";
            }else if (email.length() < 7){
                result = "Email address is too short.";
            }else if(email.length() > 50){
                result = "Email address is too long.";
            }

        }
        return result;
    }

    /**
     * The field is optional here: empty input returns an empty string. Otherwise the value must be
     * exactly 11 characters, all digits, with length checked first.
     */
    public static final String isValidBvn(CharSequence input ){
        String result= "";
        if(!TextUtils.isEmpty(input)){

            //Check if BVN is valid
            if (input.length() < 11){
                result = "BVN is too short. BVN must be 11 digits";
            }else if(input.length() > 11){
                result = "BVN is too long. BVN must be 11 digits";
            }else if(containsNonDigit(input.toString())){
                result = "BVN can only contain numeric characters.";
            }

        }
        return result;
    }

    /**
     * Only the character set is tested (digits, full stop and minus), not where those characters
     * appear or how many there are. An empty value that is not required returns an empty string,
     * because the helper returns false on an empty string.
     */
    public static final String isValidCoordinate(CharSequence coordinateText, String coordinateType, boolean required){

        String result= "";

        //Check if empty
        if (TextUtils.isEmpty(coordinateText) && required){
            result = "Please provide a " + coordinateType;
        }else if(containsNonCoordinateCharacter(coordinateText.toString())){
            result = "Only numbers, full stop(.) and minus(-) allowed in " + coordinateType + " field.";
        }
        return result;
    }

    /**
     * Returns true at the first digit; null or empty input gives false. Character.isDigit also
     * counts non-ASCII Unicode digits.
     */
    public final static boolean containsDigit(String s){
        boolean containsDigit = false;
        if(s != null && !s.isEmpty()){
            for(char c : s.toCharArray()){
                containsDigit = Character.isDigit(c);
                if(containsDigit){
                    break;
                }
            }
        }
        return containsDigit;
    }

    /**
     * Empty input always gets the username message. Beyond that, only usernames flagged as email
     * addresses are checked, through isValidEmail; any other non-empty username passes.
     */
    public static  final String isValidUsername(CharSequence input, boolean isEmailAddress){
        String result= "";

        if (TextUtils.isEmpty(input)){
            result =  "Please provide a Username";
        }else if(isEmailAddress){
            //Check if username is an email is valid
            result = isValidEmail(input);
        }
        return result;
    }

    /**
     * Checks run in this order: emptiness, then leading or trailing characters at or below a space
     * (trim shortens the string only then), then length 8 to 20, then content. The content must be
     * ASCII letters and digits only, with at least one of each. Example: "abc12345" passes,
     * "abcdefgh" fails the content check, and " abc1234" fails the whitespace check.
     */
    public static  final String isValidPassword(CharSequence input){
        String result= "";

        if (TextUtils.isEmpty(input)){
            result =  "Please provide a new password";
        }else if(input.toString().trim().length() < input.toString().length()){
            result =  "Password cannot start or end with a space";
        }else if (input.length() < 8){
            result = "Password is too short. Password must be at least 8 characters";
        }else if(input.length() > 20){
            result = "Password is too long.(Max 20 characters)";
        }else if(!(input.toString().matches(".*[A-Za-z].*")
                && input.toString().matches(".*[0-9].*")
                && input.toString().matches("[A-Za-z0-9]*"))){
            result = "Password has to be alphanumeric.(At least one letter and at least one number)";
        }
        return result;
    }

    /**
     * Returns true at the first character that Character.isDigit rejects. Null or empty input
     * gives false, which is why empty values pass the numeric checks that use it.
     */
    public final static boolean containsNonDigit(String s) {
        boolean containsNonDigit = false;
        if(s != null && !s.isEmpty()){
            for(char c : s.toCharArray()){
                if(!Character.isDigit(c)){
                    containsNonDigit = true;
                    break;
                }
            }
        }
        return containsNonDigit;
    }

    /**
     * The allowed set is ASCII letters, digits, space, apostrophe, comma, full stop and hyphen.
     * Each pass of the loop matches the whole string, so the first pass decides the result; null
     * or empty input gives false.
     */
    public final static boolean containsSpecialCharacter(String s){
        boolean containsSpecialCharacter = false;
        if(s != null && !s.isEmpty()){
            for(char c : s.toCharArray()){
                if(!s.matches("[a-zA-Z0-9 ',.-]*")){
                    containsSpecialCharacter = true;
                }else{
                    containsSpecialCharacter = false;
                }
                if(containsSpecialCharacter){
                    break;
                }
            }
        }
        return containsSpecialCharacter;
    }

    /**
     * Collapses each run of whitespace to its first character: the later ones in a run are marked
     * with '_', and then every '_' is stripped. Example: "a  b" (two spaces) becomes "a b".
     * Underscores already present in the input are removed as well.
     */
    public static String containsWhiteSpace(String name){
        String newName = null;
        StringBuilder sb = new StringBuilder(name);
        if(name != null){
            int counter=0;
            for(int i=0; i<name.length();i++) {
                if(Character.isWhitespace(name.charAt(i))) {
                    counter++;
                    if(counter > 1)
                        sb.setCharAt(i, '_');
                }
                else{
                    counter = 0;
                }
            }
            newName = sb.toString().replace("_", "");
        }
        return newName;
    }

    /**
     * Works the same way as containsSpecialCharacter, with the allowed set narrowed to digits,
     * full stop and minus.
     */
    public final static boolean containsNonCoordinateCharacter(String s){
        boolean containsSpecialCharacter = false;
        if(s != null && !s.isEmpty()){
            for(char c : s.toCharArray()){
                if(!s.matches("[0-9.-]*")){
                    containsSpecialCharacter = true;
                }else{
                    containsSpecialCharacter = false;
                }
                if(containsSpecialCharacter){
                    break;
                }
            }
        }
        return containsSpecialCharacter;
    }
}
