/*
 * Maps an episode number to a race by reseeding MdMath from it, then drawing a race id.
 */
package com.solvirio.microtowerdefense.menus;

import com.solvirio.microtowerdefense.math.MdMath;

public class RaceController {

    public Race getRace(int cbepisodenum) {
        MdMath.set_random_seed((168)*(cbepisodenum+30)+18953511);
        int ra = MdMath.get_random(200)+1;
        return new Race(ra);
    }

}
