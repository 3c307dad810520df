/*
 * Hosts a single screen chosen by the integer "typeId" intent extra and places it in the
 * replaceMainActivity container. The other extras are copied into fields and passed to the betting
 * fragments' constructors. Types 1, 2 and 8 take no arguments. gameicon is kept in a public static
 * field so code outside this activity can read it.
 */
package com.dalreria.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalreria.BettingFramgnet.DoubleDigitFragment;
import com.dalreria.BettingFramgnet.DoublePanaFragment;
import com.dalreria.BettingFramgnet.FullSangamFragment;
import com.dalreria.BettingFramgnet.HalfSangamFragment;
import com.dalreria.BettingFramgnet.SingleDigitFragment;
import com.dalreria.BettingFramgnet.SinglePanaFragment;
import com.dalreria.BettingFramgnet.TriplePanaFragment;
import com.dalreria.Fragments.ForgatePasswordFragment;
import com.dalreria.Fragments.RegistrationFragment;
import com.dalreria.Fragments.RouttetFragment;
import com.dalreria.R;

public class ReplaceActivity extends AppCompatActivity {
    /**
     * Each field is null when the launching intent lacks the matching extra.
     */
    String marketId, gameId, gameChoiceId, marketName, marketStatus;
    /**
     * Static, so it is shared by every instance, overwritten by each new launch, and still holds
     * its value after this activity is destroyed.
     */
    public static String gameicon;
    String status, bettingTimeStarLine, closetime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);
        Intent intent=getIntent();
        marketId=intent.getStringExtra("marketId");
        gameId=intent.getStringExtra("gameId");
        gameChoiceId=intent.getStringExtra("gameChoiceId");
        marketName=intent.getStringExtra("marketName");
        marketStatus=intent.getStringExtra("marketStatus");
        String typeId=intent.getStringExtra("typeId");
        gameicon=intent.getStringExtra("gameicon");
        status = intent.getStringExtra("status");
        bettingTimeStarLine=intent.getStringExtra("bettingTimeStarLine");
        closetime=intent.getStringExtra("close_time");
        // typeId must be a decimal integer string. If it is missing or not numeric, parseInt
        // throws and onCreate stops before any fragment is added.
        int type=Integer.parseInt(typeId);





        // Values 1 to 10 map to one fragment each; any other value leaves the container empty.
        // Because this runs on every onCreate, a recreated activity replaces the restored fragment
        // with a newly built one.
        if(type==1){
            RegistrationFragment fragobj = new RegistrationFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.replaceMainActivity, fragobj)
                    .commit();
        }
        else if(type==2){
            ForgatePasswordFragment fragobj = new ForgatePasswordFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.replaceMainActivity, fragobj)
                    .commit();
        }
        else if (type==3) {

            // The single digit and the three pana fragments take the same seven values, with
            // status and bettingTimeStarLine last.
            SingleDigitFragment singleDigitFragment=new SingleDigitFragment(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,singleDigitFragment).commit();
        }

        else if (type==4) {
            // DoubleDigitFragment takes closetime in place of status and bettingTimeStarLine.
            DoubleDigitFragment doubleDigitFragment=new DoubleDigitFragment(marketId,gameId,gameChoiceId,marketName,marketStatus,closetime);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,doubleDigitFragment).commit();

        }
        else if (type==5) {
            SinglePanaFragment singlePanaFragment=new SinglePanaFragment(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,singlePanaFragment).commit();
        }
        else if (type==6) {
            DoublePanaFragment doublePanaFragment=new DoublePanaFragment(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,doublePanaFragment).commit();
        }
        else if (type==7) {
            TriplePanaFragment triplePanaFragment=new TriplePanaFragment(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,triplePanaFragment).commit();
        }
        else if(type==8){
            RouttetFragment routtetFragment=new RouttetFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.replaceMainActivity, routtetFragment)
                    .commit();
        }

        else if (type==9) {
            // Both sangam fragments take only the first five values: market id, game id, game
            // choice id, market name and market status.
            HalfSangamFragment halfSangamFragment=new HalfSangamFragment(marketId,gameId,gameChoiceId,marketName,marketStatus);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,halfSangamFragment).commit();

        }
        else if (type==10) {
            FullSangamFragment fullSangamFragment=new FullSangamFragment(marketId,gameId,gameChoiceId,marketName,marketStatus);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,fullSangamFragment).commit();

        }



    }
}
