/*
 * Keeps a lazily built, shared list of lowercase strings for screening text. The first call to
 * getBadwords fills the list through badwords_init, and every later call returns that same list,
 * so the two methods share the one static field.
 */
package com.solvirio.microtowerdefense.misc;

import java.util.LinkedList;

class BadWords {

    /**
     * Stays null until the first getBadwords call. After that it holds the one shared list.
     */
    private static LinkedList<String> badwordslist;

    /**
     * The caller gets the live field itself, not a copy. Adding or removing entries through the
     * returned list changes what every later caller sees.
     */
    public static LinkedList<String> getBadwords() {
        // The null check makes the build happen once. The first call fills the list, and later
        // calls skip straight to the return.
        if (badwordslist == null) {
            badwords_init();
        }
        return badwordslist;
    }

    /**
     * Replaces the field with a fresh list and appends every entry in source order. Calling it a
     * second time would rebuild the list and drop any changes callers made to the old one.
     */
    private static void badwords_init() {
        // A LinkedList keeps duplicates and insertion order. Several strings below are added more
        // than once, so size() is larger than the number of distinct entries.
        badwordslist = new LinkedList<String>();
        // Every entry is written in lowercase, so any comparison against this list has to
        // lowercase its input first to match.
        badwordslist.add("segg");
        badwordslist.add("anus");
        badwordslist.add("ashole");
        badwordslist.add("ass");
        badwordslist.add("monk");
        badwordslist.add("azz");
        badwordslist.add("bass");
        badwordslist.add("biatch");
        badwordslist.add("bitch");
        badwordslist.add("blow");
        badwordslist.add("job");
        badwordslist.add("boff");
        badwordslist.add("butt");
        badwordslist.add("hole");
        badwordslist.add("wipe");
        badwordslist.add("cock");
        badwordslist.add("cok");
        badwordslist.add("carpet");
        badwordslist.add("muncher");
        badwordslist.add("cawk");
        badwordslist.add("clit");
        badwordslist.add("cnts");
        badwordslist.add("cntz");
        badwordslist.add("suck");
        badwordslist.add("crap");
        badwordslist.add("cum");
        badwordslist.add("cunt");
        badwordslist.add("dick");
        badwordslist.add("dildo");
        badwordslist.add("dilldo");
        badwordslist.add("domina");
        badwordslist.add("trick");
        badwordslist.add("dyke");
        badwordslist.add("enema");
        badwordslist.add("fag");
        badwordslist.add("faig");
        badwordslist.add("fart");
        badwordslist.add("flip");
        badwordslist.add("bird");
        badwordslist.add("fuck");
        badwordslist.add("fudge");
        badwordslist.add("packer");
        badwordslist.add("fuk");
        badwordslist.add("gook");
        badwordslist.add("gay");
        badwordslist.add("boy");
        badwordslist.add("girl");
        badwordslist.add("god");
        badwordslist.add("damn");
        badwordslist.add("hoor");
        badwordslist.add("hoar");
        badwordslist.add("hore");
        badwordslist.add("hell");
        badwordslist.add("jack");
        badwordslist.add("jap");
        badwordslist.add("jerk");
        badwordslist.add("jis");
        badwordslist.add("jiz");
        badwordslist.add("knob");
        badwordslist.add("kunt");
        badwordslist.add("lesb");
        badwordslist.add("lez");
        badwordslist.add("shit");
        badwordslist.add("lip");
        badwordslist.add("maso");
        badwordslist.add("masster");
        badwordslist.add("bait");
        badwordslist.add("masstr");
        badwordslist.add("motha");
        badwordslist.add("mother");
        badwordslist.add("mutha");
        badwordslist.add("nigr");
        badwordslist.add("nast");
        badwordslist.add("niga");
        badwordslist.add("nigga");
        badwordslist.add("nigger");
        badwordslist.add("nigur");
        badwordslist.add("niiger");
        badwordslist.add("niigr");
        badwordslist.add("oraf");
        badwordslist.add("orgas");
        badwordslist.add("face");
        badwordslist.add("fice");
        badwordslist.add("fiss");
        badwordslist.add("piss");
        badwordslist.add("packy");
        badwordslist.add("paki");
        badwordslist.add("peck");
        badwordslist.add("pee");
        badwordslist.add("nus");
        badwordslist.add("peinus");
        badwordslist.add("penis");
        badwordslist.add("penas");
        badwordslist.add("penis");
        badwordslist.add("penus");
        badwordslist.add("penuus");
        badwordslist.add("phuc");
        badwordslist.add("phuk");
        badwordslist.add("polac");
        badwordslist.add("polak");
        badwordslist.add("poon");
        badwordslist.add("pric");
        badwordslist.add("prik");
        badwordslist.add("puss");
        badwordslist.add("puuk");
        badwordslist.add("quee");
        badwordslist.add("qweir");
        badwordslist.add("reck");
        badwordslist.add("rect");
        badwordslist.add("reta");
        badwordslist.add("sadi");
        badwordslist.add("scan");
        badwordslist.add("sch");
        badwordslist.add("crew");
        badwordslist.add("sex");
        badwordslist.add("shi");
        badwordslist.add("sit");
        badwordslist.add("shy");
        badwordslist.add("syt");
        badwordslist.add("skan");
        badwordslist.add("slut");
        badwordslist.add("bit");
        badwordslist.add("beet");
        badwordslist.add("tit");
        badwordslist.add("turd");
        badwordslist.add("vaij");
        badwordslist.add("vagi");
        badwordslist.add("vaji");
        badwordslist.add("vaig");
        badwordslist.add("vul");
        badwordslist.add("wop");
        badwordslist.add("who");
        badwordslist.add("rate");
        // A second run of entries starts here. It repeats some strings from the first run, which
        // adds them to the list again rather than being skipped.
        badwordslist.add("xxx");
        badwordslist.add("fat");
        badwordslist.add("ass");
        badwordslist.add("fcuk");
        badwordslist.add("fuk");
        badwordslist.add("fuxor");
        badwordslist.add("hoer");
        badwordslist.add("hore");
        badwordslist.add("jism");
        badwordslist.add("kawk");
        badwordslist.add("lesb");
        badwordslist.add("mast");
        badwordslist.add("sob");
        badwordslist.add("mofo");
        badwordslist.add("nazi");
        badwordslist.add("nigga");
        badwordslist.add("nigger");
        badwordslist.add("nut");
        badwordslist.add("sack");
        badwordslist.add("phuck");
        badwordslist.add("pimpis");
        badwordslist.add("pusse");
        badwordslist.add("pussy");
        badwordslist.add("scrotum");
        badwordslist.add("shemale");
        badwordslist.add("shi");
        badwordslist.add("slut");
        badwordslist.add("smut");
        badwordslist.add("teets");
        badwordslist.add("tits");
        badwordslist.add("boob");
        badwordslist.add("teez");
        badwordslist.add("test");
        badwordslist.add("tit");
        badwordslist.add("woos");
        badwordslist.add("wank");
        badwordslist.add("whoar");
        badwordslist.add("whore");
        badwordslist.add("sux");
    }

}
