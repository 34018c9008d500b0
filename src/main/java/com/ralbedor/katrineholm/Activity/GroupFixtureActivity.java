/*
 * Shows the matches and standings of one class group in two swipeable tabs and keeps both tabs on
 * the same group. onCreate copies the group and class values from the launching intent into static
 * fields. It then registers this activity as the selected-group listener of both fragments before
 * it builds the views, the pager and the bottom navigation. When either fragment reports a new
 * group position, onSelectedGroupChanged passes it on to the other fragment, so both tabs follow
 * one selection. The bottom navigation reads games, teams and arenas from the local database to
 * decide whether to open another screen or show a toast.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.GroupMatchesFragment;
import com.ralbedor.katrineholm.Fragment.GroupStandingFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class GroupFixtureActivity extends AppCompatActivity implements GroupStandingFragment.SelectedGroupChangedListener
{

    BottomNavigationView bottomNavigation;
    public static String team_id;
    public static String team_name;
    /**
     * These are static, so the values from the latest intent are shared by every instance and can
     * be read from other classes without a reference to the activity.
     */
    public static String team_class,group_id,class_name,group_name,class_id;
    public MenuItem class_icon,start_icon,team_icon,favourite_icon,fixture_icon;
    public TextView total_teams,header,admin_header_title;
    public ImageView home_icon;
    public RelativeLayout admin_layout;

    DBHelper dbHelper;
    DBUtility dbUtility;
    String event="";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Both fragments are created eagerly and handed to the pager in setupViewPager; on a fresh
     * start these are the instances the tabs show.
     */
    public GroupMatchesFragment groupmatchesFragment=new GroupMatchesFragment();
    public GroupStandingFragment groupstandingFragment=new GroupStandingFragment();

    /**
     * -1 means that no group has been reported yet, so the first report from either fragment
     * always passes the change check in onSelectedGroupChanged.
     */
    private int nSelectedGroupIndex = -1;
    private int nSelectedGroupType = -1;
    int standing;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setStatusBarColor exists from Lollipop on, and it only takes effect when the window has
        // the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_fixture);
        // The action bar shows only its custom view; getColorForActionBar supplies that view and
        // the theme-coloured background.
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        dbUtility=DBUtility.Instance(getApplicationContext());
        dbHelper=dbUtility.chatDBHelper;

        group_id=getIntent().getStringExtra("group_id");
        class_id=getIntent().getStringExtra("class_id");
        class_name=getIntent().getStringExtra("class_name");
        group_name=getIntent().getStringExtra("group_name");
        // Defaults to 0, which opens the Matches tab; a value of 1 opens the Standing tab (see
        // initializer).
        standing=getIntent().getIntExtra("standing",0);
        // Both fragments get this activity as their listener before initializer hands them to the
        // pager.
        groupmatchesFragment.setOnSelectedGroupChangedListener(this);
        groupstandingFragment.setOnSelectedGroupChangedListener(this);

        // initializer has to run after the extras are read, because it uses class_name and
        // class_id for the header and standing for the starting tab.
        initializer();
        initializeListener();
        GetSharedPreferences();

    }

    private void initializer()
    {
        bottomNavigation=(BottomNavigationView)findViewById(R.id.navigation_team);

        home_icon=(ImageView)findViewById(R.id.home_icon);

        home_icon.setVisibility(View.GONE);
        admin_header_title=(TextView)findViewById(R.id.admin_header_title);
        header=(TextView)findViewById(R.id.header);
        admin_layout=(RelativeLayout) findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        // When the intent carried no class name, the name is looked up in the database by class_id
        // before the header text is built.
        if(class_name== null)
        {
            class_name=dbUtility.getclassNameFromid(null,class_id);
        }
        admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_fixture") + " - " + class_name);
        total_teams=(TextView)findViewById(R.id.total_teams);
        total_teams.setVisibility(View.VISIBLE);

        viewPager=(ViewPager)findViewById(R.id.viewpager);

        // The adapter has to be set before setupWithViewPager below, which builds the tabs from
        // the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout=(TabLayout)findViewById(R.id.tabs);
        try
         {
            // Inserts an alpha byte into the theme colour, e.g. "#1A2B3C" becomes "#881A2B3C": the
            // same RGB at alpha 0x88, about 53% opacity, used for unselected tab text.
            int unselectedColor = Color.parseColor(ColorThemeManager.Instance().getStrHexThemeColor().replace("#", "#88"));
            int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();

            tabLayout.setTabTextColors(unselectedColor, nThemeColor);

            tabLayout.setSelectedTabIndicatorColor(nThemeColor);
            tabLayout.setupWithViewPager(viewPager);
         }
        catch(IllegalArgumentException e)
         {
            e.printStackTrace();
         }
        // Tab positions follow the add order in setupViewPager: 0 is Matches and 1 is Standing.
        if(standing==1)
        {
            viewPager.setCurrentItem(1);
        }
        else
        {
            viewPager.setCurrentItem(0);
        }


        // Menu titles are set from LanguageManger captions, replacing the titles in the menu
        // resource.
        Menu menu = bottomNavigation.getMenu();

        team_icon = menu.findItem(R.id.ic_team);
         team_icon.setTitle(LanguageManger.getInstance().getCaption("ic_nav_menu_team"));

        start_icon = menu.findItem(R.id.ic_home);
        start_icon.setTitle(LanguageManger.getInstance().getCaption("ic_nav_menu_start"));

        class_icon=menu.findItem(R.id.ic_Class);
        class_icon.setTitle(LanguageManger.getInstance().getCaption("nav_bot_class"));

        fixture_icon=menu.findItem(R.id.ic_Fixture);
        fixture_icon.setTitle( LanguageManger.getInstance().getCaption("nav_bot_fixture"));

        favourite_icon=menu.findItem(R.id.ic_Favorite);
        favourite_icon.setTitle(LanguageManger.getInstance().getCaption("nav_bot_favourite"));
    }


    private void getColorForActionBar()
    {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(nThemeColor));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
    private void setupViewPager(ViewPager viewPager)
    {
        GetSharedPreferences();
        // Pages are added in order, so index 0 holds the matches fragment and index 1 the standing
        // fragment; getPageTitle returns the caption added with each page.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(groupmatchesFragment,LanguageManger.getInstance().getCaption("matches_01"));
        adapter.addFragment(groupstandingFragment,LanguageManger.getInstance().getCaption("standing_01"));
        viewPager.setAdapter(adapter);
    }

    /**
     * After a rotation or a process restore, the pager shows the restored fragments: they take the
     * place of the new ones, so that onCreate registers this activity with them.
     */
    @Override
    public void onAttachFragment(Fragment fragment)
    {
        if (fragment instanceof GroupMatchesFragment) groupmatchesFragment = (GroupMatchesFragment) fragment;
        if (fragment instanceof GroupStandingFragment) groupstandingFragment = (GroupStandingFragment) fragment;
    }

    @Override
    public void onSelectedGroupChanged(int nSelectedGroupIndex, String pSelectedGroupType, int nSelectedGroupType)
    {
        // Only a real change is forwarded. If the receiving fragment reports the same index and
        // type back, this check stops it from going round again.
        if(this.nSelectedGroupIndex!=nSelectedGroupIndex || this.nSelectedGroupType != nSelectedGroupType)
        {
            this.nSelectedGroupIndex = nSelectedGroupIndex;
            this.nSelectedGroupType = nSelectedGroupType;

            // The origin decides the target: a report tagged "Matches" updates the standing
            // fragment, and any other tag updates the matches fragment.
            if(pSelectedGroupType.equals("Matches"))
            {
                groupstandingFragment.onChangeGroupPosition(nSelectedGroupIndex,nSelectedGroupType);
            }
            else
            {
                groupmatchesFragment.onChangeGroupPosition(nSelectedGroupIndex,nSelectedGroupType);

            }

        }
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so one position
     * indexes both lists. getItem returns the stored instances and never creates new ones.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {

            return mFragmentTitleList.get(position);
        }
    }
    private void initializeListener()
    {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The games list is read on every tap, before the switch, because both the Fixture
                // case and the Class case test whether it is empty.
                SQLiteDatabase gamesdb=dbHelper.getReadableDatabase();
                ArrayList<GamesDataRecords> gamesDataRecordsArrayList=new ArrayList<>();
                gamesDataRecordsArrayList=dbUtility.GetGamesLisList(gamesdb);
                switch (menuItem.getItemId())
                {
                    case R.id.ic_Favorite:
                        Intent favouriteintent=new Intent(GroupFixtureActivity.this,FavouriteActivity.class);
                        startActivity(favouriteintent);
                        break;
                    case R.id.ic_team:
                        // With no teams in the database, a toast is shown instead of the teams
                        // screen. The message is the "No" caption, a space, then the teams caption
                        // in lower case.
                        if(dbUtility.GetTeamsList(gamesdb).size()==0)
                        {
                            String message=LanguageManger.getInstance().getCaption("No")+" "+
                                    LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase();
                            Toast.makeText(GroupFixtureActivity.this,
                                    message,
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent teamsIntent=new Intent(GroupFixtureActivity.this,TeamsAcitvity.class);
                            startActivity(teamsIntent);
                        }

                        break;
                    case R.id.ic_Fixture:
                        // With no games, the Fixture tab only shows a toast. With games but no
                        // arenas it opens PitchListActivity; otherwise it opens FixtureActivity.
                        if(gamesDataRecordsArrayList.size()!=0)
                        {
                            if(dbUtility.GetArenaList(gamesdb).size()==0)
                            {
                                Intent fixtureIntent=new Intent(GroupFixtureActivity.this,PitchListActivity.class);
                                startActivity(fixtureIntent);
                            }
                            else
                            {
                                Intent fixtureIntent=new Intent(GroupFixtureActivity.this,FixtureActivity.class);
                                startActivity(fixtureIntent);
                            }
                        }
                        else
                        {
                            Toast.makeText(GroupFixtureActivity.this,
                                    LanguageManger.getInstance().getCaption("id_nogames"),
                                    Toast.LENGTH_SHORT).show();
                           }

                        break;
                    case R.id.ic_Class:
                        // The classes screen opens only when at least one game is stored.
                        if(gamesDataRecordsArrayList.size()!=0)
                        {
                            Intent classIntent=new Intent(GroupFixtureActivity.this,ClassesActivity.class);
                            startActivity(classIntent);
                         }
                        else
                        {
                            Toast.makeText(GroupFixtureActivity.this,
                                    LanguageManger.getInstance().getCaption("id_nogames"),
                                    Toast.LENGTH_SHORT).show();
                           }

                        break;
                    case R.id.ic_home:
                        Intent tournamentIntent=new Intent(GroupFixtureActivity.this,TournamentActivity.class);
                        startActivity(tournamentIntent);
                        break;

                }
                // Returning false keeps the tapped item from being shown as selected in the bottom
                // bar.
                return false;
            }
        });
    }

    private void GetSharedPreferences()
    {
        SharedPreferences pref = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        // A missing event id gives an empty string, not null.
        event = pref.getString(CommonConstants.EVENT_ID,"");

    }
}
