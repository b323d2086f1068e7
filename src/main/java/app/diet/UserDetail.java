/*
 * Mutable holder of the user's first and last name, phone number, email, language and chosen call
 * slot. Every field starts null until its setter runs, and no setter checks or reformats its
 * value, so an email or phone number is kept exactly as given. The fields are read back only
 * through their accessors.
 */
package app.diet;

/**
 * The user's contact details (kept as JSON under AppPrefs "user_detail") and the call slot they
 * chose.
 */
public class UserDetail {
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String email;
    private String language;
    private String timeSlot;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
