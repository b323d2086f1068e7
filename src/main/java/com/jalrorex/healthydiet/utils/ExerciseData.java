/*
 * Holds three fixed lookup tables as public static arrays and has no methods: seven preset calorie
 * values, 124 exercise names addressed by position, and a flat list of 289 calorie figures.
 * Callers read them by index, so a value's meaning is its position, and inserting or removing an
 * entry shifts every later index. The arrays have different lengths (7, 124 and 289), so an index
 * that is valid for one need not be valid for another.
 */
package com.jalrorex.healthydiet.utils;

/**
 * The class has only static members and declares no constructor, so the compiler adds a public
 * no-argument one. Instances carry no state, and all data lives in the shared arrays, which are
 * built once when the class is initialised.
 */
public class ExerciseData {

    /**
     * final fixes only the array reference, so any caller can still overwrite an element, and
     * every reader sees that change because they all share this one array. Valid indices are 0 to
     * 6: for example, index 2 yields 510, while index 7 throws ArrayIndexOutOfBoundsException. The
     * elements are boxed Integer, but all seven are non-null, so unboxing to int does not throw.
     */
    public static final Integer[] presetCalories = {700, 300, 510, 480, 500, 540, 380};

    /**
     * Each name sits at the index given by its trailing comment, from 0 to 123. Several names
     * repeat, such as Running at 1 and 119, Bicycling at 0 and 120, and Circuit Training at 18 and
     * 121. A search by name such as indexOf therefore returns the lower index and never reaches
     * the later one. squats at 87 and Squats at 113 differ only by case, so equals treats them as
     * different while equalsIgnoreCase does not. Names appended after 123 leave all existing
     * indices unchanged.
     */
    public static final String[] exerciseNames = {
            "Bicycling",                    //0
            "Running",                      //1
            "Walking",                      //2
            "Abdominal",                    //3
            "Aerobic",                      //4
            "Archery",                      //5
            "Basketball",                   //6
            "Backpacking",                  //7
            "Badminton",                    //8
            "Baseball",                     //9
            "Bench Press",                  //10
            "Bicycling Mountain",           //11
            "Bicycling Recumbent",          //12
            "Billiards",                    //13
            "Bowling",                      //14
            "Boxing",                       //15
            "Cheerleading",                 //16
            "Chores",                       //17
            "Circuit Training",             //18
            "Coaching",                     //19
            "Cricket",                      //20
            "Crunches",                     //21
            "Curling",                      //22
            "Curves",                       //23
            "Dancing",                      //24
            "Darts",                        //25
            "Dumbell",                      //26
            "Elliptical",                   //27
            "Exercise Ball",                //28
            "Fencing",                      //29
            "Fishing",                      //30
            "Fitball",                      //31
            "Football",                     //32
            "Frisbase",                     //33
            "Golf",                         //34
            "Gymnastics",                   //35
            "HandBall",                     //36
            "Health Club",                  //37
            "High Rose Courses",            //38
            "Hiking",                       //39
            "Hockey",                       //40
            "Home Exercise",                //41
            "Horseback Riding",             //42
            "Jumping Jacks",                //43
            "Kickball",                     //44
            "Kick Boxing",                  //45
            "Lacrosse",                     //46
            "Lawn & Garden",                //47
            "Lawn Bowling",                 //48
            "Lawn Mowing",                  //49
            "Lunges",                       //50
            "Martial Arts",                 //51
            "Nordic Walking",               //52
            "Orienteering",                 //53
            "Paddle Boarding",              //54
            "Paddle ball",                  //55
            "Piltes",                       //56
            "Playing with Children",        //57
            "Polo",                         //58
            "Pull Ups",                     //59
            "Push Ups",                     //60
            "Reckquet Ball",                //61
            "Rock Climbing",                //62
            "Rollerblading",                //63
            "Rope Jumping",                 //64
            "Rugby",                        //65
            "Sailing & Boating",            //66
            "Scube Diving",                 //67
            "Shooting pistal",              //68
            "Shooping",                     //69
            "ShuffleBoard",                 //70
            "Sits Ups",                     //71
            "SkapeBoarding",                //72
            "Skating",                      //73
            "Ski Machine",                  //74
            "Skiing",                       //75
            "SkiDiving",                    //76
            "Sledding",                     //77
            "Slide Board",                  //78
            "Slimnastics",                  //79
            "Snorkeling",                   //80
            "Snow Removal",                 //81
            "Snow Shoeing",                 //82
            "Soccer",                       //83
            "Softball",                     //84
            "Spinning",                     //85
            "Squash",                       //86
            "squats",                       //87
            "StairsStepping",               //88
            "Stationary Bike",              //89
            "Strength Training",            //90
            "Streching",                    //91
            "Surfing",                      //92
            "Swimming",                     //93
            "Tabble Tennis",                //94
            "Tai Chi",                      //95
            "Tennis",                       //96
            "Track & Field",                //97
            "Trampoline",                   //98
            "Treadmill",                    //99
            "Tubing",                       //100
            "Unicycle",                     //101
            "Upper Body Exercise",          //102
            "Vollyball",                    //103
            "Walking Backwards",            //104
            "Walking Uphill",               //105
            "Water skiing",                 //106
            "Water walking",                //107
            "Weight Training",              //108
            "Wind Surfing",                 //109
            "Wrestling",                    //110
            "Yoga",                         //111
            "Cardio",                       //112
            "Squats",                       //113
            "Burpee",                       //114
            "Walking Lunge",                //115
            "DeadLift",                     //116
            "PushUp",                       //117
            "Dumbell Bench Press",          //118
            "Running",                      //119
            "Bicycling",                    //120
            "Circuit Training",             //121
            "Jumping Jacks",                //122
            "Rope Jumping"                  //123



            //Add More exerices here
    };

    /**
     * One flat array of 289 values, indices 0 to 288; the rows of ten in the source are layout
     * only. The row starting 740, 938 holds nine values, so counting ten per row stops working
     * after it. Rows before it start at multiples of ten, so 353, which opens the third row, is
     * index 20, while the row starting 100 begins at index 169. The largest entry, 1400, is at
     * index 130, and the last, 402, is at index 288.
     */
    public static final Integer[] exerciseCalories = {

            550,515,294,257,537,316,478,515,404,368,    //Calories
            257,625,294,184,221,404,441,243,588,294,
            353,257,294,257,573,184,268,368,206,441,
            257,206,184,221,353,279,588,404,294,390,
            588,279,404,588,515,757,588,279,243,368,
            257,390,353,662,441,735,360,257,588,279,
            279,515,426,551,647,463,206,515,184,169,
            221,257,368,515,500,515,257,515,809,441,
            368,390,390,515,368,625,882,257,662,515,
            353,257,169,221,426,294,221,537,441,257,
            662,169,368,206,294,441,390,331,515,390,
            441,331,700,260,600,250,450,300,400,352,
            570,340,428,670,136,632,536,336,336,220,
            1400,296,328,390,336,804,236,536,670,670,
            632,236,872,70,670,400,200,604,670,70,
            330,664,270,160,248,872,670,202,436,872,
            740,938,804,402,670,670,276,400,234,
            100,740,372,500,1000,804,470,200,200,738,
            530,396,336,470,236,804,804,670,670,270,
            804,740,804,770,536,274,470,162,164,226,
            254,120,104,362,198,120,484,322,522,202,
            162,202,322,234,444,94,484,362,444,402,
            242,402,460,242,322,202,234,402,402,202,
            402,202,484,282,142,326,332,182,322,164,
            144,444,162,444,242,374,162,162,202,184,
            482,242,484,162,776,806,302,338,370,490,
            516,608,422,600,242,242,282,402,1008,242,
            322,322,508,344,202,362,244,484,282,476,
            294,524,184,96,362,136,136,484,402,402
            //Add more calories of calorie based exercises
    };

}
