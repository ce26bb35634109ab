/*
 * Shows an agent's profile image, name, CEO, address, a contact bar and two listing pages for the
 * given area_danji_id and danji_agent_id. The two ids come from saved state or the launching
 * intent, and the save and restore overrides carry them across recreation. onCreate wires the
 * toolbar, pager and tabs, then starts loadAgent and a fire-and-forget pattern call. loadAgent
 * fetches the agent data off the main thread and, on success, fills the header, binds the contact
 * bar and hands both listing sets to the fragments held by the pager adapter.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.app.models.TreviFactory;
import com.galrovia.jikbang4a.app.view.APTContactLayout;
import com.galrovia.jikbang4a.app.view.ExtendedViewPager;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.apigateway.PropertyClient;
import com.altatec.apigateway.model.AptIdItemAgentId;
import com.altatec.apigateway.model.AptIdItemAgentIdData;

public class APTAgentDetailListActivity extends BaseActivity {

	@BindView(R.id.tabs) TabLayout tabLayout;	
	@BindView(R.id.pager) ExtendedViewPager pager;
    
    /**
     * Created once in onCreate; the pager, loadAgent and the page titles all share this instance
     * and its fragments.
     */
    private APTAgentDetailPagerAdapter adapter;

    int area_danji_id;
    int danji_agent_id;

    @BindView(R.id.imageView) SimpleDraweeView imageView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.name2) TextView nameView;
    @BindView(R.id.addr) TextView addrView;
    @BindView(R.id.map) View map;
	@BindView(R.id.contact) View contact;
	
    @BindView(R.id.bottom_contact_layout) APTContactLayout layout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apt_agent_detail);
    	ButterKnife.bind(this);

		
    	// Saved state takes precedence over the intent; when the intent lacks an extra the id
    	// defaults to 0 and is still sent to the server as "0".
    	if(savedInstanceState != null) {
    		area_danji_id = savedInstanceState.getInt("area_danji_id");
    		danji_agent_id = savedInstanceState.getInt("danji_agent_id");
    	}else{
    		area_danji_id = getIntent().getIntExtra("area_danji_id",0);
    		danji_agent_id = getIntent().getIntExtra("danji_agent_id",0);
    	}
    

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    	
    	adapter = new APTAgentDetailPagerAdapter(this.getSupportFragmentManager());
    	pager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pager);
		// This listener switches the pager to the selected tab's page itself; choosing page 1 also
		// logs an analytics event labelled with the agent id.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if(tab.getPosition() == 1){
					AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(),
							"아파트상세",
							"매물문의-중개소상세-다른단지",
							danji_agent_id+"",
							1L
					);
				}

				pager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

    	// The pattern call below ignores its result through an empty callback, and any exception
    	// is swallowed so it cannot stop screen setup.
    	loadAgent();
		try {
			ApiClient.getApiService(true).patternAgent(settings.uuid(),
					Integer.toString(area_danji_id),
					Integer.toString(danji_agent_id),
					ApiClient.CALLBACK_EMPTY);
		}catch(Exception e){
		}
		
    	// Called after the tabs are wired, so hiding and swipe locking act on a fully set-up
    	// pager.
    	updateUI();
	}
	
    /**
     * With the tab strip gone and swiping off, the user stays on page 0 unless code changes the
     * page; page 1 still receives data in loadAgent.
     */
    private void updateUI() {
    	// 숨김처리
    	tabLayout.setVisibility(View.GONE);    	
    	
    	// swipe처리안되게 처리
    	pager.setSwipe(false);
    }
    
	@Override
    protected void onResume() {
    	super.onResume();
    	// Forwards the resume to the contact bar, which gets its data from loadAgent.
    	layout.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Uses the same keys onCreate and onRestoreInstanceState read, so a recreated screen asks
    	// for the same agent.
    	outState.putInt("area_danji_id", area_danji_id);
    	outState.putInt("danji_agent_id", danji_agent_id);
    	super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    	// The persistable overload stores the two ids only in the plain bundle, not in
    	// outPersistentState.
    	outState.putInt("area_danji_id", area_danji_id);
    	outState.putInt("danji_agent_id", danji_agent_id);
    	super.onSaveInstanceState(outState, outPersistentState);
    }
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// onCreate has already read these values and started loadAgent, so this reassignment does
		// not trigger a reload.
		area_danji_id = savedInstanceState.getInt("area_danji_id");
    	danji_agent_id = savedInstanceState.getInt("danji_agent_id");
	}

    private void loadAgent() {
        AsyncTask<Void, Void, AptIdItemAgentIdData> task = new AsyncTask<Void, Void, AptIdItemAgentIdData>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AptIdItemAgentIdData doInBackground(Void... params) {
                // Stays null on any exception or null response, which onPostExecute treats as
                // nothing to show.
                AptIdItemAgentIdData data = null;
                try {
                    // The query saved through APTFilterDAO is passed on unchanged as the third
                    // request argument.
                    String q = APTFilterDAO.find().getQ();

                    Logger.d(TAG, String.format("q=%s", q));

                    PropertyClient service = new TreviFactory().build(PropertyClient.class);
                    // The agent id goes first and area_danji_id second, both as decimal strings,
                    // e.g. 1234 becomes "1234".
                    AptIdItemAgentId response = service.apartmentsApartmentIdItemAgentAgentIdGet(Integer.toString(danji_agent_id), Integer.toString(area_danji_id), q);
                    if(response != null) {
                        data = response.getData();
                    }
                }catch(Exception e) {
                }
                return data;
            }

            @Override
            protected void onPostExecute(final AptIdItemAgentIdData item) {
                super.onPostExecute(item);

                // A null result leaves the header, pages and map click untouched.
                if(item != null) {
                    if(!TextUtils.isEmpty(item.getImage())) {
                        // The URL is built from danji_agent_id with height 600 and quality 60; the
                        // item's image string is only checked for emptiness, not used.
                        String url = String.format("https://images.agents.example/v1/agents/%d/profile.jpg?h=%d&q=%d", danji_agent_id, 600, 60);
                        imageView.setImageURI(Uri.parse(url));
                    }

                    toolbar.setTitle(item.getName());
                    titleView.setText(item.getName());
                    nameView.setText(String.format("대표 %s", item.getCeo()));
                    addrView.setText(item.getAddress());

                    layout.bind(item, danji_agent_id, area_danji_id);

                    //아이템 세팅
                    APTAgentDetailListFragment thisDanjiFragment = (APTAgentDetailListFragment)adapter.getItem(0);
                    if(thisDanjiFragment.adapter != null) thisDanjiFragment.adapter.setData(item.getItems(), danji_agent_id);
                    APTAgentDetailListFragment otherDanjiFragment = (APTAgentDetailListFragment)adapter.getItem(1);
                    if(otherDanjiFragment.adapter != null) otherDanjiFragment.adapter.setData(item.getOtherItems(), danji_agent_id);

                    map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without both coordinates a tap on the map view does nothing.
                            if(item.getLat() != null && item.getLng() != null) {
                                Intent intent = new Intent(APTAgentDetailListActivity.this, DetailMapActivity.class);
                                intent.putExtra("title", item.getName());
                                intent.putExtra("position", 0);
                                intent.putExtra("point", new LatLng(item.getLat(), item.getLng()));
                                intent.putExtra("addr", item.getAddress());
                                intent.putExtra("from", "apt");
                                startActivity(intent);
                            }
                        }
                    });

                    // Signals the pager that data changed, so the tab layout re-reads titles from
                    // getPageTitle with the new counts.
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // executeParallel runs the task on the shared thread pool instead of the serial queue, so
        // it does not wait behind other AsyncTasks.
        AsyncTaskCompat.executeParallel(task, new Void[0]);
    }    

    
    /**
     * Serves two fixed listing pages: page 0 gets item.getItems() and page 1 gets getOtherItems()
     * when loadAgent succeeds.
     */
    public class APTAgentDetailPagerAdapter extends FragmentPagerAdapter {
    	
    	/**
    	 * Fixed at two pages, created once per adapter and replaced by the fragments the pager
    	 * actually shows (e.g. restored ones). getItem never creates fragments.
    	 */
    	public APTAgentDetailListFragment[] items = new APTAgentDetailListFragment[] {
    		APTAgentDetailListFragment.newInstance(),
    		APTAgentDetailListFragment.newInstance()	
    	};

        public APTAgentDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return items[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment the FragmentManager already holds for this
            // position and falls back to getItem otherwise; storing it lets loadAgent and the
            // titles reach the live fragment.
            APTAgentDetailListFragment f = (APTAgentDetailListFragment) super.instantiateItem(container, position);
            items[position] = f;
            return f;
        }

        @Override
        public int getCount() {
            // Always 2, the fixed length of items.
            return items.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
          APTAgentDetailListFragment f = items[position];

          // The count adds the filtered and unfiltered list sizes, counting a null list as 0; e.g.
          // 3 filtered and 2 unfiltered show 5. Before data arrives the title has no count.
          String title = "";
          if(position == 0) {
        	  if(f.adapter != null && f.adapter.data != null) title = String.format("이 단지 매물 (%d개)", (f.adapter.data.getFiltered() != null ? f.adapter.data.getFiltered().size() : 0) + (f.adapter.data.getUnfiltered() != null ? f.adapter.data.getUnfiltered().size() : 0));
        	  else title = "이 단지 매물";
          }else{
        	  if(f.adapter != null && f.adapter.data != null) title = String.format("다른 단지 매물 (%d개)", (f.adapter.data.getFiltered() != null ? f.adapter.data.getFiltered().size() : 0) + (f.adapter.data.getUnfiltered() != null ? f.adapter.data.getUnfiltered().size() : 0));
        	  else title = "다른 단지 매물";
          }  
          
          return title;          
        }
    }
    


}
