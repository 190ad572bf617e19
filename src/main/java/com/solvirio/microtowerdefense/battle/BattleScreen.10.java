package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import java.util.LinkedList;

/**
 * Battle screen that also receives touch gestures through GestureDetector. The helpers shown draw
 * the enemies, drones and tower effects.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {

    /**
     * Used only by drawTowerBeams. It stays null until assigned and must be set before that method
     * runs, as must BullethitController.
     */
    private SpriteDrawController BeamDrawController = null;
    private SpriteDrawController BullethitController = null;

    /**
     * Supplies the GUI batch for health bars and status overlays, and the distance conversion used
     * by convdist. Both drawEnemies and convdist need it to be non-null.
     */
    private BattleGuiController battleGuiController = null;

    /**
     * Animation time passed to the time-based effect draws: nano cloud, route warning,
     * regeneration, reanimation and the Y zapper.
     */
    private float statetime = 0;



    /*!
	 * \brief Draws enemies and drones together with their effects, health bars and status overlays.
	 *
	 * The flags are collected first, so each effect is drawn in a single batch pass only when
	 * at least one enemy or drone needs it.
	 */

    private void drawEnemies(final LinkedList<Enemy> myenemies, final LinkedList<Drone> drones, boolean iszapper, float dt,
                             final DrawController drawController, boolean istower )
    {
        // Each flag is 0 for "skip this pass" or 1 for "run this pass". Once any enemy or drone
        // sets a flag to 1, it stays 1 for the rest of the call. Enemies and drones share these
        // flags.
        int acidflag = 0;
        int routewarningflag = 0;
        int nanoflag = 0;
        int geriflag = 0;
        int brutalflag = 0;
        int lifebarflag = 0;
        int regenflag = 0;
        int regensupportflag = 0;
        int reanimationflag = 0;
        int cyanflag = 0;
        int magantaflag = 0;

        // Only drones set these weapon flags, and only when iszapper is true.
        int yzapperflag = 0;
        int beamflag = 0;
        int gatlingflag = 0;

        // First, loop through the enemy list, collecting which effects have to be drawn.

        this.titleBatch.begin();
        // SpriteBatch keeps its color across begin/end. The drone nano, geri, acid and
        // route-warning passes below set no color, so they draw with the white set here.
        this.titleBatch.setColor( Color.WHITE );

        // myenemies is not null-checked, so it must be non-null. An empty list leaves every
        // enemy-driven flag at 0.
        for( int i = 0; i < myenemies.size(); i++ )
        {
            // The flag stays 0 only while it is still 0 and this entity does not need the effect.
            // Otherwise it becomes 1. For entities answering false, true, false, the flag ends at
            // 1.
            if( acidflag == 0 && !myenemies.get( i ).isAcidDraw() )
            {
                acidflag = 0;
            }
            else
            {
                acidflag = 1;
            }
            if( routewarningflag == 0 && !myenemies.get( i ).isRouteWarning() )
            {
                routewarningflag = 0;
            }
            else
            {
                routewarningflag = 1;
            }
            if( geriflag == 0 && !myenemies.get( i ).isGeriDraw() )
            {
                geriflag = 0;
            }
            else
            {
                geriflag = 1;
            }
            // Only enemies feed brutalflag. It has no drone counterpart.
            if( brutalflag == 0 && !myenemies.get( i ).isInBrutalWave() )
            {
                brutalflag = 0;
            }
            else
            {
                brutalflag = 1;
            }

            // Track whether this enemy has regeneration effects.

            if( myenemies.get( i ).isHealrepair_boost() )
            {
                // An entity with the heal/repair boost only feeds regensupportflag, and every
                // other entity only feeds regenflag. This split matches the filtered regeneration
                // passes below.
                if( regensupportflag == 0 && !myenemies.get( i ).isRegenDraw() )
                {
                    regensupportflag = 0;
                }
                else
                {
                    regensupportflag = 1;
                }
            }
            else
            {
                if( regenflag == 0 && !myenemies.get( i ).isRegenDraw() )
                {
                    regenflag = 0;
                }
                else
                {
                    regenflag = 1;
                }
            }

            if( reanimationflag == 0 && !myenemies.get( i ).isReanimDraw() )
            {
                reanimationflag = 0;
            }
            else
            {
                reanimationflag = 1;
            }
            if( nanoflag == 0 && !myenemies.get( i ).isNanoDraw() )
            {
                nanoflag = 0;
            }
            else
            {
                nanoflag = 1;
            }
            if( lifebarflag == 0 && !myenemies.get( i ).isDrawHpBar() )
            {
                lifebarflag = 0;
            }
            else
            {
                lifebarflag = 1;
            }

            // Track whether cyan or magenta health bars are needed.

            if( cyanflag == 0 && !myenemies.get( i ).isDrawHPCyan()  )
            {
                cyanflag = 0;
            }
            else
            {
                cyanflag = 1;
            }
            if( magantaflag == 0 && !myenemies.get( i ).isDrawHPMagenta() )
            {
                magantaflag = 0;
            }
            else
            {
                magantaflag = 1;
            }

            // Advances this enemy's own animation state by dt once per call, before any of its
            // effects are drawn.
            myenemies.get( i ).processStateTime( dt );
        }

        // Loop through the drone list as well; in zapper mode only the weapon effects are collected.

        if( drones != null )
        {
            // In zapper mode, drones feed only the three weapon flags, and processStateTime is
            // never called on them.
            for( int i = 0; i < drones.size(); i++ )
            {
                if( iszapper )
                {
                    if( yzapperflag == 0 && !drones.get( i ).isDrawYZapper() )
                    {
                        yzapperflag = 0;
                    }
                    else
                    {
                        yzapperflag = 1;
                    }
                    if( beamflag == 0 && !drones.get( i ).isDrawbeam())
                    {
                        beamflag = 0;
                    }
                    else
                    {
                        beamflag = 1;
                    }
                    if( gatlingflag == 0 && !drones.get( i ).isDrawGatling())
                    {
                        gatlingflag = 0;
                    }
                    else
                    {
                        gatlingflag = 1;
                    }
                }
                else
                {
                    // These are the same flags the enemy loop uses. A drone can switch on a pass
                    // that then also runs over every enemy, and the reverse.
                    if( acidflag == 0 && !drones.get( i ).isAcidDraw() )
                    {
                        acidflag = 0;
                    }
                    else
                    {
                        acidflag = 1;
                    }
                    if( routewarningflag == 0 && !drones.get( i ).isRouteWarning() )
                    {
                        routewarningflag = 0;
                    }
                    else
                    {
                        routewarningflag = 1;
                    }
                    if( geriflag == 0 && !drones.get( i ).isGeriDraw() )
                    {
                        geriflag = 0;
                    }
                    else
                    {
                        geriflag = 1;
                    }

                    // Set regeneration drawing flag for the drone. If the drone has regenerative -supporting- abilities,
                    // track them separately from normal regeneration.

                    if( drones.get( i ).isHealrepair_boost() )
                    {
                        if( regensupportflag == 0 && !drones.get( i ).isRegenDraw() )
                        {
                            regensupportflag = 0;
                        }
                        else
                        {
                            regensupportflag = 1;
                        }
                    }
                    else
                    {
                        if( regenflag == 0 && !drones.get( i ).isRegenDraw() )
                        {
                            regenflag = 0;
                        }
                        else
                        {
                            regenflag = 1;
                        }
                    }

                    if( reanimationflag == 0 && !drones.get( i ).isReanimDraw() )
                    {
                        reanimationflag = 0;
                    }
                    else
                    {
                        reanimationflag = 1;
                    }
                    if( nanoflag == 0 && !drones.get( i ).isNanoDraw() )
                    {
                        nanoflag = 0;
                    }
                    else
                    {
                        nanoflag = 1;
                    }
                    if( lifebarflag == 0 && !drones.get( i ).isDrawHpBar() )
                    {
                        lifebarflag = 0;
                    }
                    else
                    {
                        lifebarflag = 1;
                    }
                    if( cyanflag == 0 && !drones.get( i ).isDrawHPCyan() )
                    {
                        cyanflag = 0;
                    }
                    else
                    {
                        cyanflag = 1;
                    }
                    if( magantaflag == 0 && !drones.get( i ).isDrawHPMagenta() )
                    {
                        magantaflag = 0;
                    }
                    else
                    {
                        magantaflag = 1;
                    }

                    drones.get( i ).processStateTime( dt );
                }
            }
        }
        // No drawing happens between this begin and end. The batch color is the only lasting
        // effect.
        this.titleBatch.end();

        // Draw the drone effects before the sprites are drawn.

        if( drones != null )
        {
            // Because the flags are shared, one enemy needing an effect runs that pass over every
            // drone. Each draw method is called for drones whose own flag may be false. In zapper
            // mode none of these drone passes runs, even when enemies set the flags.
            if( !iszapper )
            {
                if( nanoflag != 0 )
                {
                    // Each effect gets its own begin/end, so each effect type flushes as one
                    // batch. A flag at 0 skips its pass entirely.
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawNanoCloud( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                if( geriflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawGeriCloud( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( acidflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawAcid( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( routewarningflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawRoutewarning( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                // Draw lifebars.

                if( lifebarflag != 0 )
                {
                    // These lists hold indices into drones. The list must not change between the
                    // green pass and the yellow and red passes, or the indices would point at the
                    // wrong drones.
                    final LinkedList<Integer> yellowhplist = new LinkedList<Integer>();
                    final LinkedList<Integer> redhplist = new LinkedList<Integer>();

                    // Health bars and overlays go through the GUI batch, not titleBatch.
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.GREEN );

                    // Every drone gets the green box. The yellow and red passes then draw over it
                    // only for drones that ask for those colors.
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_GREEN( this.battleGuiController.gettitleBatchGui() );

                        if( drones.get( i ).isDrawHPYellow() )
                        {
                            yellowhplist.add( i );
                        }
                        if( drones.get( i ).isDrawHPRed() )
                        {
                            redhplist.add( i );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();

                    if( yellowhplist.size() > 0 )
                    {
                        this.battleGuiController.gettitleBatchGui().begin();
                        this.battleGuiController.gettitleBatchGui().setColor( Color.YELLOW );
                        for( int i = 0; i < yellowhplist.size(); i++ )
                        {
                            drones.get( yellowhplist.get( i ) ).drawFilledBoxes_YELLOW( this.battleGuiController.gettitleBatchGui() );
                        }
                        // Resets the GUI batch to white before ending, so the next pass that sets
                        // no color does not draw yellow.
                        this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                        this.battleGuiController.gettitleBatchGui().end();
                    }

                    if( redhplist.size() > 0 )
                    {
                        this.battleGuiController.gettitleBatchGui().begin();
                        this.battleGuiController.gettitleBatchGui().setColor( Color.RED );
                        for( int i = 0; i < redhplist.size(); i++ )
                        {
                            drones.get( redhplist.get( i ) ).drawFilledBoxes_RED( this.battleGuiController.gettitleBatchGui() );
                        }
                        this.battleGuiController.gettitleBatchGui().end();
                    }
                }

                if( cyanflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_CYAN( this.battleGuiController.gettitleBatchGui() );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                if( magantaflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.MAGENTA );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_MAGENTA( this.battleGuiController.gettitleBatchGui() );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                // If any of our drones are regenerating and are not providing regenerative boosts, draw them now.

                if( regenflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        // Drones without the boost get white regeneration here. Boost holders are
                        // drawn in cyan in the next pass, so no drone is drawn twice.
                        if( !drones.get( i ).isHealrepair_boost() )
                        {
                            drones.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                // Now, draw any of our drones are regenerating and -are- providing regenerative boosts, draw them now.

                if( regensupportflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        if( drones.get( i ).isHealrepair_boost() )
                        {
                            drones.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                if( reanimationflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawReanimation( this.battleGuiController.gettitleBatchGui(), statetime );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }
            }
            else
            {
                // Weapon effects draw in the order Y zapper, gatling, beam, so beams land on top
                // of the other two.
                if( yzapperflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawY_Zapper( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                if( gatlingflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawGatlin( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( beamflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawBeam( this.titleBatch );
                    }
                    this.titleBatch.end();
                }
            }
        }

        // Draw the sprites through the draw controller.

        drawController.draw( this.titleBatch, dt, this, istower, 0 );

        // Draw the enemy effects on top of the sprites.

        if( nanoflag != 0 )
        {
            // Enemy effects are drawn after drawController.draw, so they layer over the sprites.
            // Drone effects were drawn before it and sit underneath.
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawNanoCloud( this.titleBatch, statetime );
            }
            this.titleBatch.end();
        }
        if( geriflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawGeriCloud( this.titleBatch );
            }
            this.titleBatch.end();
        }
        if( acidflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawAcid( this.titleBatch );
            }
            this.titleBatch.end();
        }
        if( routewarningflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawRoutewarning( this.titleBatch, statetime );
            }
            this.titleBatch.end();
        }
        if( lifebarflag != 0 )
        {
            // Same index scheme as the drone bars: myenemies must stay unchanged until the red
            // pass has finished.
            final LinkedList<Integer> yellowhplist = new LinkedList<Integer>();
            final LinkedList<Integer> redhplist = new LinkedList<Integer>();

            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.GREEN );
            // Green is drawn for every enemy. Yellow and red are drawn over it for enemies that
            // ask for them.
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_GREEN( this.battleGuiController.gettitleBatchGui() );
                if( myenemies.get( i ).isDrawHPYellow() )
                {
                    yellowhplist.add( i );
                }
                if( myenemies.get( i ).isDrawHPRed() )
                {
                    redhplist.add( i );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
            if( yellowhplist.size() > 0 )
            {
                this.battleGuiController.gettitleBatchGui().begin();
                this.battleGuiController.gettitleBatchGui().setColor( Color.YELLOW );
                for( int i = 0; i < yellowhplist.size(); i++ )
                {
                    myenemies.get( yellowhplist.get( i ) ).drawFilledBoxes_YELLOW( this.battleGuiController.gettitleBatchGui() );
                }
                this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                this.battleGuiController.gettitleBatchGui().end();
            }
            if( redhplist.size() > 0 )
            {
                this.battleGuiController.gettitleBatchGui().begin();
                this.battleGuiController.gettitleBatchGui().setColor( Color.RED );
                for( int i = 0; i < redhplist.size(); i++ )
                {
                    myenemies.get( redhplist.get( i ) ).drawFilledBoxes_RED( this.battleGuiController.gettitleBatchGui() );
                }
                this.battleGuiController.gettitleBatchGui().end();
            }
        }
        if( cyanflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_CYAN( this.battleGuiController.gettitleBatchGui() );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
        if( magantaflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.MAGENTA );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_MAGENTA( this.battleGuiController.gettitleBatchGui() );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
        // Only enemies with isInBrutalWave get the brutal overlay, although the pass walks the
        // whole list.
        if( brutalflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                if( myenemies.get( i ).isInBrutalWave() )
                {
                    myenemies.get( i ).drawBrutalEnemy( this.battleGuiController.gettitleBatchGui() );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        // If any of our enemies are regenerating and are not providing regenerative boosts, draw them now.

        if( regenflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                // Boost holders are excluded here and drawn in cyan by the next pass, so each
                // regenerating enemy gets exactly one overlay color.
                if( !myenemies.get( i ).isHealrepair_boost() )
                {
                    myenemies.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        // Now, draw any of our enemies are regenerating and -are- providing regenerative boosts, draw them now.

        if( regensupportflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                if( myenemies.get( i ).isHealrepair_boost() )
                {
                    myenemies.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        if( reanimationflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawReanimation( this.battleGuiController.gettitleBatchGui(), statetime );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
    }

    /*!
	 * \brief Draws the bullet hit effects and then the beam effects.
	 */

    private void drawTowerBeams( float dt )
    {
        // Hit effects draw first so beams appear over them. Both controllers must be non-null.
        this.BullethitController.draw( this.titleBatch, dt );
        this.BeamDrawController.draw( this.titleBatch, dt );
    }

    /**
     * Converts a game-space distance to GUI space through the battle GUI controller.
     */
    private float convdist( float d )
    {
       return( this.getBattleGuiController().ConvertGameDistToGuiDist( d ) );
    }
}
