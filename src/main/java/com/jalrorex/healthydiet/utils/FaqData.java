/*
 * Supplies the question-and-answer text for two FAQ lists, each built fresh on every call as an
 * insertion-ordered map from question to answer. Iterating a returned map gives the entries in the
 * order they were put, so moving a put line reorders the list. The two lists share most entries
 * word for word, but each method writes its texts out separately, so a wording change must be made
 * in both. They differ by two extra questions in the full list and by the fitness-coach and pause
 * answers.
 */
package com.jalrorex.healthydiet.utils;

import java.util.LinkedHashMap;

public class FaqData {
    /**
     * Returns 14 entries. Each call builds a new map, so a caller may add or remove entries
     * without affecting later calls.
     */
    public static LinkedHashMap<String, String> getFullFaqs() {
        // A HashMap here would iterate in hash order rather than in the order of the puts below.
        LinkedHashMap<String, String> faqs = new LinkedHashMap<>();

        // Add FAQs
        faqs.put("What is Personalised Meal Plan?", "A personalized meal plan is a nutrition plan that is tailored to an individual's unique needs, goals, and preferences. This type of meal plan takes into consideration factors such as an individual's age, gender, height, weight, body composition, activity level, and any dietary restrictions or food allergies they may have.");
        faqs.put("How Will I Get My Plan?", "You will get a call from our Dietitian, Our Dietitian will collect all of your information like age, current weight, height , medical condition like PCOD/PCOS, Thyroid, Diabetes, BP etc. After collecting all information our Dietitian will share plan to you. ");
        faqs.put("How Can I Access My Plan?","You can access your personalised meal plan on our app. Our support team will guide you to find your plan in the app");
        faqs.put("When i can start my plan?","Our Personalised meal plans will be handmade, So you will be get your plan in 1 or 2 Days. When your plan will be ready, our staff will inform you that you can start you plan");
        faqs.put("Can I Talk to Dietitian?","Yes, you can discuss any health related query with our dietitian in the same plan");
        faqs.put("Can I Request to Edit My Plan?","Yes, you can request to edit your plan, You need to call our dietitian to edit your personalised plan");
        // The answer mixes two newline characters with HTML line-break and anchor tags. Only a
        // view that renders HTML shows the links; as plain text, the tags appear literally.
        faqs.put("Do you store bank information?","No, we do not store any of your bank details, we use RazorPay for accept payment, Razorpay is one of the most secure payment gateway for payment transactions. Your payment will be done in safe environment.\n\n"+"<br></br>Know more about Razorpay<a href='https://razorpay.com/'> https://razorpay.com </a><br></br><br></br><a href='https://razorpay.com/links/secure-payments-using-razorpay'> https://razorpay.com/links/secure-payments-using-razorpay </a>");
        faqs.put("Is this recurring or subscription type payment?","No, this is not a recurring or subscription type payment, It is one time payment only.");
        faqs.put("How can i stop plan?","You can stop this plan by informing to your assigned dietitian or expert.");
        // This question and the extend-plan question below appear only in the full list.
        faqs.put("Can i buy this plan again?", "No, you can not buy this plan again. This is limited time and limited slots offer");
        faqs.put("Where i can get my plan?", "You can get your meal plan on app or Whatsapp");
        faqs.put("How I can Extend Plan?", "After 7 days you can extend same services by purchasing our plans. You can call our experts they will let you know how can you extend this plan");
        // This answers No, the reverse of the Yes given to the same question in getBasicFaqs; the
        // pause answer differs in the same way.
        faqs.put("Can i get Fitness Coach Support?", "No, in this plan you can not get support of fitness coach");
        faqs.put("Can i pause my plan?","No, in this Plan you can not pause plan but in our paid plan you can pause plan. For Pause plan you need to inform our dietitian");

        return faqs;
    }

    /**
     * Returns 12 entries in the same order as the full list, minus its two extra questions. Keys
     * are unique within each method; a repeated put with an existing question would replace its
     * answer but keep its first position.
     */
    public static LinkedHashMap<String, String> getBasicFaqs() {
        LinkedHashMap<String, String> faqs = new LinkedHashMap<>();

        // Add basic FAQs
        faqs.put("What is Personalised Meal Plan?", "A personalized meal plan is a nutrition plan that is tailored to an individual's unique needs, goals, and preferences. This type of meal plan takes into consideration factors such as an individual's age, gender, height, weight, body composition, activity level, and any dietary restrictions or food allergies they may have.");
        faqs.put("How Will I Get My Plan?", "You will get a call from our Dietitian, Our Dietitian will collect all of your information like age, current weight, height , medical condition like PCOD/PCOS, Thyroid, Diabetes, BP etc. After collecting all information our Dietitian will share plan to you. ");
        faqs.put("How Can I Access My Plan?","You can access your personalised meal plan on our app. Our support team will guide you to find your plan in the app");
        faqs.put("When i can start my plan?","Our Personalised meal plans will be handmade, So you will be get your plan in 1 or 2 Days. When your plan will be ready, our staff will inform you that you can start you plan");
        faqs.put("Can I Talk to Dietitian?","Yes, you can discuss any health related query with our dietitian in the same plan");
        faqs.put("Can I Request to Edit My Plan?","Yes, you can request to edit your plan, You need to call our dietitian to edit your personalised plan");
        faqs.put("Do you store bank information?","No, we do not store any of your bank details, we use RazorPay for accept payment, Razorpay is one of the most secure payment gateway for payment transactions. Your payment will be done in safe environment.\n\n"+"<br></br>Know more about Razorpay<a href='https://razorpay.com/'> https://razorpay.com </a><br></br><br></br><a href='https://razorpay.com/links/secure-payments-using-razorpay'> https://razorpay.com/links/secure-payments-using-razorpay </a>");
        faqs.put("Is this recurring or subscription type payment?","No, this is not a recurring or subscription type payment, It is one time payment only.");
        faqs.put("How can i stop plan?","You can stop this plan by informing to your assigned dietitian or expert.");
        faqs.put("Where i can get my plan?", "You can get your meal plan on app or Whatsapp");
        faqs.put("Can i get Fitness Coach Support?", "Yes, in this plan you can get support of fitness coach");
        // This is the last entry in both lists, so a put appended after it adds a question at the
        // end.
        faqs.put("Can i pause my plan?","Yes, in this Plan you can pause plan. For Pause plan you need to inform our dietitian");
        return faqs;
    }
}
