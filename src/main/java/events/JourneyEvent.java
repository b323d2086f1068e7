package events;

import java.util.Date;

/**
 * One step of the user's journey, stored in the Firestore collection user_journey_db.
 */
public class JourneyEvent {
    /**
     * Public fields plus a no-argument constructor let Firestore map documents to and from this
     * class.
     */
    public Date timeStamp;
    public String event;
    public String date;
    public String mobile;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
