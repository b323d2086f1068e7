/*
 * Builds a fixed map from reviewer display name to review text. A new LinkedHashMap is allocated
 * on every call, so a caller can change the map it receives without affecting later calls or other
 * callers. The map keeps insertion order, so anything iterating it sees the reviews in the order
 * they are put below. Eleven entries are added, and all eleven keys are distinct, so none
 * overwrites another. Adding a review under an existing name would replace the earlier text while
 * keeping that entry's original position.
 */
package com.jalrorex.healthydiet.utils;

import java.util.LinkedHashMap;

public class TestimonialData {

    /**
     * The method does no I/O and takes no input, so it always returns the same content.
     */
    public static LinkedHashMap<String, String> getTestimonials(){
        LinkedHashMap<String, String> testimonial = new LinkedHashMap<>();

        // The long review is split across source lines with string concatenation of literals,
        // which the compiler joins into one constant. Line breaks in the source add no newline
        // characters to the text.
        testimonial.put("Rohit Verma", "Very helpful app h mene iski help se apna weight lose or inches loss kiya hai jisme meri dietitian " +
                "Meera Kulkarni bhut help ki h unhone mujhe bhut healthy diet plan diya fully home based food item ke sath thanku mam " +
                "mera aaj weight 60 kg ho gaya h mene July main start kiya tha tab mera 67kg tha itni achi deit or simple deit se mene apna 7 kg loss " +
                "kiya or sath hi inches losse kiya h ye mere liye bhut help ful Raha h thankku Meera Kulkarni mam");
        // Some texts end with paired backslash-u escapes. In a Java string literal, each such pair
        // forms a single character.
        testimonial.put("Nikhil Rao", "Wonderful app. " +
                "Just pay little some money and see the changes in your weight. " +
                "Without any fake advertising and fake product . " +
                "Only home base diet .give them 100/\ud83d\udcaf");

        testimonial.put("Sana Qureshi", "This aap is really applicable for lossing weight or maintaining proper diet... U can trust the diet plan given by the dietician... The people guiding for diet are very polite n also seems to be experienced ... This aap is really good.. through the diet given ive lost about 3 kg in one n half month... Thankyou ...\ud83d\ude4c\ud83c\udffb");
        testimonial.put("Karan Malhotra",
                "Worth spending money...u r assigned with a dietitian and fitness coach who follow up your routine and make your schedule as per your requirements\ud83d\udcaf\ud83d\udcaf");
        testimonial.put("Manoj Das",
                "It's a great app to loose weight .Iam very thankful to the dietician and fitness coach by them I loose 4 kg in 1 month only . I will love to suggest this app those people who wants to loose weight. Happy to use this\ud83d\ude0d");
        testimonial.put("Priya Nair",
                "Overall experience is excellent. Nice communication by Kavya and effective guidence by dietician Meera is result oriented");
        testimonial.put("Vikram Joshi",
                "User friendly perfect for to measure calories, I am using your diet plan from last one week and I am getting good results after taking this diet plan earlier I was feels bloating after eating, but now that issue has disappeared, all credit goes to Meera Kulkarni, thank you so much Meera for making me feel better.");
        testimonial.put("Suresh Iyer",
                "I find that this app really makes it easy to get in a healthy routine on the go. The user-friendly interface is incredibly helpful and easy to understand, and I love that I can easily track what calories I've eaten throughout the day. It's been a much easier alternative to my old habit of logging everything online");
        testimonial.put("Moonlit Trails",
                "I have used this app to stay on a diet and try and lose weight, it has been really helpful. The food list is easy to navigate and I like that the calorie goal is included. It's also easy to track my steps with this app. It's a good app for anyone looking for a diet or someone who just wants healthy eating tips");
        testimonial.put("Ayesha Mirza",
                "I've been using this app for a few months now, and I've dropped 8.4 pounds and am on a 6-pound weight loss streak. My struggles with weight loss were always a struggle and frustrating because I didn't know what made sense or what would be the best plan of action");
        testimonial.put("Prakash Desai",
                "I've been using Calorie Counter & Diet Plans app for a long time and it has actually helped me lose weight. It's easy to use, there are lots of great features, you can see your progress, and the help is always just a few taps away");

        // The caller receives a mutable map; putting or removing entries changes only that
        // caller's copy.
        return testimonial;
    }

}
