/*
 * Hosts a three-page ViewPager kept in step with three action-bar tabs, and forwards timer
 * commands from its fragments to a TimerService that is bound from onStart to onStop. Fragments
 * are captured as they attach: the settings fragment on page 1 gets this activity as its input and
 * view-switch listener, and the timer fragment on page 2 is redrawn on each service tick and page
 * change. Page 1 alternates between two settings fragment types, which the adapter swaps when that
 * fragment sends input. Timer calls return null or do nothing while mIsBound is false, so callers
 * must handle a service that is not connected.
 */
package de.dorleto.care.android.app.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.fragments.BaseFragment;
import de.dorleto.care.android.app.fragments.StartFragment;
import de.dorleto.care.android.app.fragments.TimerFinishedSettingFragment;
import de.dorleto.care.android.app.fragments.TimerFragment;
import de.dorleto.care.android.app.fragments.TimerSettingFragment;
import de.dorleto.care.android.app.models.RunningTimerTickListener;
import de.dorleto.care.android.app.models.SunProtectionTimer;
import de.dorleto.care.android.app.models.TimerWrapper;
import de.dorleto.care.android.app.service.LocationService;
import de.dorleto.care.android.app.service.TimerService;
import de.dorleto.care.android.app.service.TimerServiceBinder;

public class SunProtectorActivity extends BaseActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener, BaseFragment.OnSendInputListener, TimerServiceBinder, BaseFragment.OnSwitchViewpagerListener {

    private ViewPager mViewPager;
    private HomePagerAdapter mAdapter;
    /**
     * Current page-1 fragment, either a TimerSettingFragment or a TimerFinishedSettingFragment.
     * Both onAttachFragment and the adapter set it, and the adapter compares its type to decide
     * which page to rebuild.
     */
    private Fragment mSettingFragment;
    /**
     * Last TimerFragment created or attached; each use casts it without a type check.
     */
    private Fragment mTimerFragment;
    /**
     * Selected page index, saved under "position" in onSaveInstanceState and read back into this
     * field in onCreate.
     */
    private int pagerPosition = 0;

    /**
     * Timer configuration handed to the service; onCreate builds it from the settings duration and
     * setTimer replaces it.
     */
    TimerWrapper mTimer;


    @SuppressWarnings("FieldCanBeLocal")
    private TimerService mService;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or doUnbindService;
     * calls on mService outside the connection callback check it first.
     */
    @SuppressWarnings("FieldCanBeLocal")
    boolean mIsBound = false;

    ApplicationSettings settings = new ApplicationSettings();

    /**
     * Stores the timer even while unbound, so later page changes and runs use it. The service
     * receives it only if it is connected at this moment, and the timer fragment only if it
     * already exists.
     */
    @Override
    public void setTimer(TimerWrapper timer) {
        mTimer = timer;
        if (mIsBound) {
            mService.setTimer(timer);
        }
        if (mTimerFragment != null) {
            ((TimerFragment) mTimerFragment).setNewTimer(timer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Builds a default timer from the configured duration unless one has already been set.
        if (mTimer == null) {
            mTimer = new TimerWrapper();

            float duration = settings.getDuration();
            // The cast applies to the product, so fractions of a minute are kept. For example,
            // 2.5 minutes become 150000 ms.
            long milli = (long) (duration * 60 * 1000);
            mTimer.setDuration(milli);
        }

        // Reads back the page index saved by onSaveInstanceState; the key must match the one
        // written there.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("position");
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Page changes reach onPageSelected, which selects the matching tab, and tab selection
        // moves the pager, so tab and page share one index.
        mViewPager.setOnPageChangeListener(this);

        final ActionBar actionBar = getSupportActionBar();

        // Specify that tabs should be displayed in the action bar.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Tabs are added in page order because onTabSelected uses the tab position directly as the
        // pager index.
        actionBar.addTab(actionBar.newTab().setText(R.string.title_home).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(R.string.title_sunblock).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(R.string.title_timer).setTabListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override

    public void onPageSelected(int position) {
        // On each page change while bound, the timer fragment is given the service's current timer
        // for mTimer and redrawn, so its view matches the service state.
        pagerPosition = position;
        getSupportActionBar().setSelectedNavigationItem(position);
        if (mTimerFragment != null && mIsBound) {
            ((TimerFragment) mTimerFragment).setTimer(mService.getCurrentTimer(mTimer));
            ((TimerFragment) mTimerFragment).onBindTimerWrapperToUpdateView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Captures each fragment as the fragment manager attaches it, including restored ones, so
        // the fields point at live instances.
        if (fragment instanceof TimerSettingFragment) {
            // Either settings fragment is held in mSettingFragment, which is shown on pager page 1.
            mSettingFragment = fragment;
            ((TimerSettingFragment) fragment).setOnSendInputListener(this);
        } else if (fragment instanceof TimerFinishedSettingFragment) {
            mSettingFragment = fragment;
            ((TimerFinishedSettingFragment) fragment).setOnSendInputListener(this);
            ((TimerFinishedSettingFragment) fragment).setOnSwitchViewpagerListener(this);
        } else if (fragment instanceof TimerFragment) {
            mTimerFragment = fragment;
        }
    }

    @Override
    public void onSendInput() {
        // The settings fragment calls this after input, which swaps page 1 to the other settings
        // fragment type.
        mAdapter.onSwitchToNextFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops location updates when the activity leaves the foreground, but only if they are
        // running.
        if (LocationService.getInstance().isListening()) {
            LocationService.getInstance().stopListening();
        }
    }

    @Override
    public SunProtectionTimer runTimer(TimerWrapper timer) {
        // Returns null instead of starting anything when no service is connected; the other timer
        // calls below follow the same guard.
        return mIsBound ? mService.startTimer(timer) : null;
    }

    @Override
    public SunProtectionTimer resumeTimer() {
        return mIsBound ? mService.resumeTimer() : null;
    }

    @Override
    public void pauseTimer() {
        if (mIsBound) mService.pauseTimer();
    }

    @Override
    public SunProtectionTimer getTimer() {
        return mIsBound ? mService.getTimer() : null;
    }

    @Override
    public boolean isServiceConnected() {
        return mIsBound;
    }

    @Override
    public void dismissTimer() {
        if (mIsBound) mService.dismissTimer();
    }

    @Override
    public void onSwitchViewpager() {
        // Jumps to page 2, the timer page.
        mViewPager.setCurrentItem(2);
    }


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast fails if the service returns any other binder type.
            mService = ((TimerService.ServiceBinder) service).getService();
            // The tick listener is registered before the connection is flagged, so ticks reach the
            // timer fragment from the start.
            mService.setTimerListener(mTickListener);
            mIsBound = true;

            // Redraws the timer fragment now that service state is available.
            if (mTimerFragment != null) {
                ((TimerFragment) mTimerFragment).onBindTimerWrapperToUpdateView();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Runs only when the connection is lost unexpectedly; resetting the fields turns the
            // guarded calls into no-ops until the service reconnects.
            mService = null;
            mIsBound = false;
        }
    };

    /**
     * Receives service callbacks. Each tick redraws the timer fragment, and the end of a timer
     * triggers nothing here.
     */
    RunningTimerTickListener mTickListener = new RunningTimerTickListener() {
        @Override
        public void onTimerEnded(SunProtectionTimer timer) {

        }

        @Override
        public void onTimerTick(SunProtectionTimer timer) {
            if (mTimerFragment != null) {
                ((TimerFragment) mTimerFragment).onBindTimerWrapperToUpdateView();
            }
        }
    };

    private void doBindService() {
        // BIND_AUTO_CREATE creates the service if needed, so this code makes no separate start
        // call.
        bindService(new Intent(this, TimerService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void doUnbindService() {
        // Undoes the bind from onStart, also before a connection was reported or after it was
        // lost. onServiceDisconnected does not fire on a normal unbind, so the fields are reset
        // here.
        if (mIsBound) {
            mService.setTimerListener(null);
        }
        unbindService(mServiceConnection);
        mService = null;
        mIsBound = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding here and unbinding in onStop limit the connection to the visible lifetime. The
        // two calls must stay paired, because unbindService on a connection that is not registered
        // throws.
        doBindService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        doUnbindService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", pagerPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.uv, menu);
        // Both UV menu items open the same info screen. setIntent makes each item launch its
        // activity when selected, without an onOptionsItemSelected handler.
        menu.findItem(R.id.menu_uv).setIntent(new Intent(SunProtectorActivity.this, UvInfoActivity.class));
        menu.findItem(R.id.menu_uv_two).setIntent(new Intent(SunProtectorActivity.this, UvInfoActivity.class));
        MenuItem menuItemNotice = menu.findItem(R.id.menu_notice);
        menuItemNotice.setIntent(new Intent(SunProtectorActivity.this, NoticeActivity.class));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the current settings fragment and switches mSettingFragment to the other type.
         * notifyDataSetChanged then makes the pager call getItemPosition, which reports the old
         * fragment as gone, and getItem for page 1, which reuses the new instance if its type
         * matches the timer setting.
         */
        public void onSwitchToNextFragment() {
            getSupportFragmentManager().beginTransaction().remove(mSettingFragment).commit();
            // Any other fragment type leaves mSettingFragment unchanged apart from the removal.
            if (mSettingFragment instanceof TimerSettingFragment) {
                mSettingFragment = new TimerFinishedSettingFragment();
            } else if (mSettingFragment instanceof TimerFinishedSettingFragment) {
                mSettingFragment = new TimerSettingFragment();
            }
            notifyDataSetChanged();
        }

        /**
         * Finds the fragment the pager placed at a position by its tag. For example, pager id 42
         * and position 2 give "android:switcher:42:2", the same form FragmentPagerAdapter uses for
         * its default item ids.
         */
        public Fragment getActiveFragment(ViewPager viewPager, int position) {
            String tag = makeFragmentName(viewPager.getId(), position);
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        private String makeFragmentName(int viewId, int index) {
            return "android:switcher:" + viewId + ":" + index;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports POSITION_NONE only for a settings fragment whose type no longer matches
            // mSettingFragment, so only the swapped page is rebuilt. All other pages keep their
            // instances.
            if ((object instanceof TimerSettingFragment) && mSettingFragment instanceof TimerFinishedSettingFragment ||
                    (object instanceof TimerFinishedSettingFragment) && mSettingFragment instanceof TimerSettingFragment) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = new StartFragment();
                    break;
                // The timer setting decides page 1's type: enabled gives
                // TimerFinishedSettingFragment and disabled gives TimerSettingFragment. An
                // existing mSettingFragment of the wanted type is reused; otherwise a new one
                // replaces it.
                case 1: {
                    ApplicationSettings settings = new ApplicationSettings();
                    boolean timerEnabled = settings.getEnabledTimer();
                    if (timerEnabled) {
                        if (mSettingFragment != null && mSettingFragment instanceof TimerFinishedSettingFragment) {
                            fragment = mSettingFragment;
                        } else {
                            fragment = mSettingFragment = new TimerFinishedSettingFragment();
                        }
                    } else {
                        if (mSettingFragment != null && mSettingFragment instanceof TimerSettingFragment) {
                            fragment = mSettingFragment;
                        } else {
                            fragment = mSettingFragment = new TimerSettingFragment();
                        }
                    }
                    break;
                }
                case 2:
                    // Each call creates a new TimerFragment and stores it at once, so the activity
                    // can reach it before it attaches.
                    fragment = mTimerFragment = new TimerFragment();
                    break;
                // Positions outside 0 to 2 return null; getCount keeps the pager within that
                // range.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }
}
