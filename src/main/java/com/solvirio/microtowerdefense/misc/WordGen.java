/*
 * Builds names for galaxies, episodes, alien races, alien names, areas, bases and humans from a
 * number, a word type and a level. getName reseeds MdMath's shared generator from these inputs. It
 * then either picks human names from text files or joins words that getWord assembles from a
 * language's vowels, consonants and endings. getWord and the Greek and ending pickers never
 * reseed, so their results follow from getName's seed and the draws made before them.
 */
package com.solvirio.microtowerdefense.misc;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.StoryBase;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WordGen {

    /**
     * Created by the first getName call that gets past the fixed galaxy names, then kept for this
     * instance.
     */
    private Languages languages = null;

    public WordGen() {

    }

    public enum WordType {
        EPISODE,
        GALAXY,
        ALIENRACE,
        ALIENNAME,
        HUMANBASE,
        HUMANNAME_MALE,
        HUMANNAME_FEMALE,
        AREA
    }

    private String get_malename(int seed) {
        // Reads and splits the whole file on every call, expecting CRLF line breaks, then reseeds
        // so the pick depends only on the seed argument.
        String[] result = Gdx.files.internal("data/txt/male_surname.txt").readString().split("\r\n");
        MdMath.set_random_seed(seed);
        return result[MdMath.get_random(result.length)];
    }

    private String get_surname(int seed) {
        String[] result = Gdx.files.internal("data/txt/surnames.txt").readString().split("\r\n");
        MdMath.set_random_seed(seed);
        return result[MdMath.get_random(result.length)];
    }

    private String get_femalename(int seed) {
        String[] result = Gdx.files.internal("data/txt/female_surname.txt").readString().split("\r\n");
        MdMath.set_random_seed(seed);
        return result[MdMath.get_random(result.length)];
    }

    private String getRandomGreekNumber() {
        String[] names = {"Alpha","Beta","Gamma","Delta","Epsilon","Zeta","Eta","Theta","Iota","Kappa","Lambda","Mu","Nu","Xi","Omicron","Pi","Rho","Sigma","Tau","Upsilon","Phi","Chi","Psi","Omega"};
        return names[MdMath.get_random(names.length)];
    }

    private String getRandomEpisodeEnding_base() {
        String[] names = {"Incident","Mission","Report","Conflict","Thing","Operation"};
        return names[MdMath.get_random(names.length)];
    }

    private String getRandomEpisodeEnding_area() {
        String[] names = {"Incident","Mission","Report","Area","Planet","Territory","Conflict","Thing","Operation"};
        return names[MdMath.get_random(names.length)];
    }

    /**
     * Galaxies 1 and 2 return fixed names before any seeding. A non-empty name skips word
     * generation but still consumes the language and count draws, and episodes still get their
     * ending.
     */
    public String getName(int number,WordType wordtype,boolean ending_shit,StoryBase.EPISODEENDINGTYPE epolo,String name,int level) {

    	if (wordtype == WordType.GALAXY && number == 1)
    		return Functions.capitalize("milky way");

        if (wordtype == WordType.GALAXY && number == 2)
    		return Functions.capitalize("andromeda");
		
        if (languages == null)
            languages = new Languages();
        
        // each word type gets its own seed offset
        int seedx;
        switch (wordtype) {
            case GALAXY:
                seedx = number + 87979;
                break;
            case EPISODE:
                seedx = number + 797229;
                break;
            case ALIENNAME:
                seedx = number + 1233979;
                break;
            case ALIENRACE:
                seedx = number + 139;
                break;
            case AREA:
                seedx = number + 239;
                break;
            case HUMANBASE:
                seedx = number + 339;
                break;
            case HUMANNAME_MALE:
                seedx = number + 439;
                break;
            case HUMANNAME_FEMALE:
                seedx = number + 1439;
                break;
            default:
                seedx = number + 123279;
                break;
        }

        // Other types add the level to their seed, so the same number can give different words at
        // different levels.
        MdMath.set_random_seed(level+seedx);
        String seed = "";

        if (wordtype == WordType.HUMANNAME_MALE) {
            if (name.equals("")) {
                // Both lookups reseed from seedx plus a fixed offset, so the level has no effect
                // on generated human names.
                seed = get_malename(seedx+38);
                name = seed+" "+get_surname(seedx+5);
            }
            return Functions.capitalize(name);
        }

        if (wordtype == WordType.HUMANNAME_FEMALE) {
            if (name.equals("")) {
                seed = get_femalename(seedx+30);
                name = seed+" "+get_surname(seedx+8);
            }
            return Functions.capitalize(name);
        }

        // Galaxies draw a language too and then force index 85, so this draw still consumes one
        // value before the word count is drawn.
        int languageToUse = MdMath.get_random(languages.getLanguageCount());

        if (wordtype == WordType.GALAXY)
            languageToUse = 85;
        // Integer division turns the draw into a word count; for example, a draw of 150 gives
        // 150/100 + 1 = 2 words. Episodes above 2 redraw with get_random(2) + 1.
        int count = MdMath.get_random(220)/100+1;         
        if (wordtype == WordType.EPISODE && count > 2)
            count = MdMath.get_random(2)+1;
        
        if (name.equals("")) {
            for (int i=0;i<count;i++) {
                // Short-circuiting means the get_random(9) draw only happens for the first word of
                // a multi-word episode or galaxy name, so other words take no extra draw.
                if (i == 0 && count > 1 && (wordtype == WordType.EPISODE || wordtype == WordType.GALAXY) && MdMath.get_random(9) == 0) {
                    seed += getRandomGreekNumber();
                } else {
                    seed += getWord(languageToUse);
                }
                if (i != count-1) 
                    seed += " ";
            }
            name = seed;
        }

        // Episodes become "The <name> <ending>"; area episodes choose from the longer area list,
        // and any other value, including the null from the short overload, uses the base list.
        if (wordtype == WordType.EPISODE && ending_shit == true) {
            if (epolo == StoryBase.EPISODEENDINGTYPE.AREA)
                name = "The "+name+" "+getRandomEpisodeEnding_area();
            else
                name = "The "+name+" "+getRandomEpisodeEnding_base();
        }
        return Functions.capitalize(name);
    }

    public String getName(int number,WordType wordtype,boolean ending_shit,int level) { 		
        return getName(number,wordtype,ending_shit,null,"",level);
    }

    /**
     * Retries whenever the word contains any BadWords entry as a substring and returns a fixed
     * fallback word after more than 400 tries. Retries do not reseed, so each attempt continues
     * the generator sequence.
     */
    private String getWord(int languageToUse) {
        String seed = "";
        
        boolean isgood = false;
        int tries = 0;
        while (isgood == false) {
        	
        	Languages.language language = languages.getLanguage(languageToUse);
            
        	List<String> endings = Arrays.asList(language.endings.split(";"));
            List<String> vowels = Arrays.asList(language.vowels.split(";"));
            List<String> consonants = Arrays.asList(language.consonants.split(";"));
            
            int max_vowelnum = language.max_vowelnum;
            int min_vowelnum = language.min_vowelnum;
            
            int max_related_vowelnum = language.max_related_vowelnum;
            int max_related_consonant = language.max_related_consonant;
            
            // Vowel parts wanted: min_vowelnum plus a draw over max_vowelnum - min_vowelnum + 1.
            int count = MdMath.get_random(max_vowelnum-min_vowelnum+1)+min_vowelnum;
            boolean start_with_consonant = MdMath.get_random(2) != 0 ? true : false;
            seed = "";
            int this_vowelnum = 0;
            int this_consonantnum = 0;
            int vowel_parts = 0;
            boolean ended = false;
            // only vowels and endings count towards the word length
            while (vowel_parts < count) {
                if (start_with_consonant == false) {
                    seed += vowels.get(MdMath.get_random(vowels.size()));
                    this_vowelnum += 1;
                    vowel_parts += 1;
                    // this_vowelnum and this_consonantnum are never reset, so after each reaches
                    // its limit once, the word alternates single vowel and consonant parts.
                    if (this_vowelnum >= max_related_vowelnum)
                        start_with_consonant = true;
                    // An ending can only follow the vowel that just caused the switch, when one
                    // vowel part remains and the get_random(7) draw is 0; it fills that last part
                    // and ends the loop.
                    if (start_with_consonant == true && vowel_parts == (count-1) && endings.size() > 0) {
                        if (MdMath.get_random(7) == 0) {
                            seed += endings.get(MdMath.get_random(endings.size()));
                            ended = true;
                            vowel_parts += 1;
                        }
                    }
                } else {
                    seed += consonants.get(MdMath.get_random(consonants.size()));
                    this_consonantnum += 1;				
                    if (this_consonantnum >= max_related_consonant)
                        start_with_consonant = false;
                }
            }
            if (ended == false) {
                if (MdMath.get_random(2) == 0)
                    seed += consonants.get(MdMath.get_random(consonants.size()));
            }
            // Consonants are added until the word has at least 3 characters.
            while (seed.length() < 3)
                seed += consonants.get(MdMath.get_random(consonants.size()));			

        	LinkedList<String> badwords;
        	badwords = BadWords.getBadwords();

            isgood = true;
            for (int i=0;i<badwords.size();i++) 
            	if (seed.contains(badwords.get(i))) {
            		isgood = false;
            		break;
            	}

            tries += 1;
            if (tries > 400)
            	return "asgorath";
        }
        return seed;
    }
}
