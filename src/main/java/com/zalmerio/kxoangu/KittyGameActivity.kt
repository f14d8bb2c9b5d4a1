/*
 * Runs a five-reel slot screen with two bet columns, a balance, a bet and a win display. A tap on
 * play takes the bet and sets every list scrolling. A chain of coroutines then halts the reels one
 * per second in order, and after them the bet columns. After the last stop, the symbols in full
 * view on all reels are gathered, and every tag seen four or more times becomes an award that
 * blinks and pays one bet. The spin flags and award lists are shared by these steps and reset at
 * each spin, and music runs between onStart and onStop.
 */
package com.zalmerio.kxoangu

import android.media.MediaPlayer
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zalmerio.kxoangu.databinding.ActivityKittyGameBinding

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

class KittyGameActivity : AppCompatActivity() {

    private val mKittyGameBinding by lazy {
        ActivityKittyGameBinding.inflate(layoutInflater)
    }

    private lateinit var mKittyMediaPlayer: MediaPlayer
    private val mKittyRecycler = ArrayList<RecyclerView>()
    /**
     * Starting balance, bet per spin and last win, all in display units shown with a "$" prefix.
     */
    private var mKittyBalance = 2000
    private var mKittyBet = 50
    private var mKittyWin = 0
    /**
     * Index of the next reel for stopKittyGame to halt. It counts from 0 up to the number of
     * reels, 5.
     */
    var mKittyStop = 0
    private var isKittyRun = false
    /**
     * Image views found in full view after the last spin. They are cleared, along with their blink
     * animations, when the next spin starts.
     */
    private val mKittyItemImageView = ArrayList<ImageView>()
    /**
     * Tags that occurred at least four times among those images. Each entry pays one bet.
     */
    private val mKittyAwards = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mKittyGameBinding.root)
        ImmersionBar.with(this, false).apply {
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        initGame()
    }


    private fun initGame() {
        changeKittyBalance(mKittyBalance)
        changeKittyWin(mKittyWin)
        changeKittyBet(mKittyBet)
        mKittyRecycler.add(mKittyGameBinding.mKittyGameLine1)
        mKittyRecycler.add(mKittyGameBinding.mKittyGameLine2)
        mKittyRecycler.add(mKittyGameBinding.mKittyGameLine3)
        mKittyRecycler.add(mKittyGameBinding.mKittyGameLine4)
        mKittyRecycler.add(mKittyGameBinding.mKittyGameLine5)
        mKittyRecycler.forEach {
            // Every reel gets its own reversed layout manager, and the same instance is also
            // passed to that reel's adapter.
            val mLayoutManager = LinearLayoutManager(this).apply {
                reverseLayout = true
            }
            val mKittyAdapter = KittyGameAdapter(mLayoutManager)
            it.layoutManager = mLayoutManager
            it.adapter = mKittyAdapter
        }
        val mKittyLMLeft = LinearLayoutManager(this).apply {
            reverseLayout = true
        }
        val mKittyAdapterLeft = KittyGameBetAdapter(mKittyLMLeft)
        mKittyGameBinding.mKittyGameBetLeft.layoutManager = mKittyLMLeft
        mKittyGameBinding.mKittyGameBetLeft.adapter = mKittyAdapterLeft

        val mKittyLMRight = LinearLayoutManager(this).apply {
            reverseLayout = true
        }
        val mKittyAdapterRight = KittyGameBetAdapter(mKittyLMRight)
        mKittyGameBinding.mKittyGameBetRight.layoutManager = mKittyLMRight
        mKittyGameBinding.mKittyGameBetRight.adapter = mKittyAdapterRight


        mKittyGameBinding.mKittyPlay.setOnClickListener {
            // Blocks taps until the stop chain finishes, which clears the flag only after every
            // reel and both bet columns have halted. A balance below the bet cannot spin.
            if (isKittyRun || mKittyBalance < mKittyBet) return@setOnClickListener
            isKittyRun = true
            startKittyGame()


            // Called right after the start. The first reel halts only after the one-second delay
            // inside stopKittyGame, so the reels scroll until then.
            stopKittyGame()
        }

        mKittyGameBinding.mKittyGameHomeBtn.setOnClickListener {
            finish()
        }
    }

    private fun startKittyGame() {

        mKittyWin = 0
        changeKittyWin(mKittyWin)
        // The guard in the click listener keeps this from going negative. For example, 2000
        // becomes 1950 at a bet of 50.
        mKittyBalance -= mKittyBet
        changeKittyBalance(mKittyBalance)

        mKittyStop = 0
        mKittyAwards.clear()
        mKittyItemImageView.forEach {
            it.clearAnimation()
        }
        mKittyItemImageView.clear()

        mKittyGameBinding.mKittyPlay.setImageResource(R.drawable.stop)
        mKittyRecycler.forEach {
            // Aims each list at Int.MAX_VALUE. stopKittyGame later cuts the motion short with
            // stopScroll.
            it.smoothScrollToPosition(Int.MAX_VALUE)
        }
        mKittyGameBinding.mKittyGameBetLeft.smoothScrollToPosition(Int.MAX_VALUE)
        mKittyGameBinding.mKittyGameBetRight.smoothScrollToPosition(Int.MAX_VALUE)
    }


    /**
     * Recursive stop chain. Each call waits 1000 ms, halts reel mKittyStop, moves it to position
     * 1, bumps the index and calls itself again. With five reels the last one halts about 5 s
     * after the tap, and only then does the else branch run once.
     */
    fun stopKittyGame() {
        if (mKittyStop < mKittyRecycler.size) {
            val mStopItem = mKittyRecycler[mKittyStop]
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                mStopItem.stopScroll()
                // Every halted reel ends at the same position, not wherever the scroll happened to
                // be cut off.
                mStopItem.scrollToPosition(1)
                mKittyStop += 1
                stopKittyGame()
            }

        } else {
            GlobalScope.launch(Dispatchers.Main) {
                mKittyGameBinding.mKittyGameBetLeft.stopScroll()
                mKittyGameBinding.mKittyGameBetRight.stopScroll()

                mKittyGameBinding.mKittyGameBetLeft.scrollToPosition(1)
                mKittyGameBinding.mKittyGameBetRight.scrollToPosition(1)
                // Gives the scrollToPosition calls time to be applied before the visible positions
                // are read in highlightWinningItems.
                delay(100)
                mKittyGameBinding.mKittyPlay.setImageResource(R.drawable.play)
                // Clearing the flag here is what allows the next tap on play.
                isKittyRun = false
                highlightWinningItems()
                showWinResult()
            }
        }
    }

    private fun highlightWinningItems() {
        mKittyRecycler.forEach {
            val layoutManager = it.layoutManager as LinearLayoutManager
            // Only items in full view count, so a partly shown item at an edge is ignored.
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val viewHolder =
                        it.findViewHolderForLayoutPosition(position) as KittyGameAdapter.KittyHolder
                    mKittyItemImageView.add(viewHolder.kittyImage)
                }
            }
        }

        val mTags = ArrayList<Int>()
        mKittyItemImageView.forEach {
            // Each gathered image's tag is read as an Int. Tags are pooled across all reels, not
            // compared by row.
            mTags.add(it.tag as Int)
        }
        // Example: tags 1,1,2,1,3,1,2 give the counts {1=4, 2=2, 3=1}, so only tag 1 is added to
        // the awards.
        val frequencyMap = mTags.groupingBy { it }.eachCount()
        frequencyMap.keys.forEach {
            if (frequencyMap[it]!! >= 4) {
                mKittyAwards.add(it)
            }
        }

        mKittyAwards.forEach {
            mKittyItemImageView.forEach { imageView ->
                if (imageView.tag is Int && it == imageView.tag) {
                    // Fades between full and 0.46 opacity every 702 ms. Int.MAX_VALUE repeats keep
                    // it going until clearAnimation runs at the next spin.
                    val alphaAnimation = AlphaAnimation(1.0f, 0.46f).apply {
                        duration = 702
                        repeatCount = Int.MAX_VALUE
                    }
                    imageView.startAnimation(alphaAnimation)
                }
            }
        }
    }

    private fun showWinResult() {
        // The pay is one bet per awarded tag, no matter how many copies matched. For example, two
        // awarded tags at a bet of 50 pay 100, and that amount is added to the balance.
        mKittyWin = mKittyAwards.size * mKittyBet
        changeKittyWin(mKittyWin)
        mKittyBalance += mKittyWin
        changeKittyBalance(mKittyBalance)

        if (mKittyAwards.size > 0) {
            val colors = listOf(
                0xFCE18A,
                0xFF726D,
                0xF4306D,
                0xB48DEF
            )
            // Confetti appears only when there is at least one award. It bursts from the
            // horizontal centre, 30% down the view.
            mKittyGameBinding.konfettiView.start(
                Party(
                    speed = 0f,
                    maxSpeed = 30f,
                    damping = 0.9f,
                    spread = 360,
                    colors = colors,
                    emitter = Emitter(duration = 500, TimeUnit.MILLISECONDS).max(500),
                    position = Position.Relative(0.5, 0.3)
                )
            )
        }
    }

    private fun changeKittyWin(num: Int) {
        mKittyGameBinding.mKittyGameWinNumberTV.text = "$" + num
    }

    private fun changeKittyBet(num: Int) {
        mKittyGameBinding.mKittyGameBetNumberTV.text = "$" + num
    }

    private fun changeKittyBalance(num: Int) {
        mKittyGameBinding.mKittyGameBalanceNumberTV.text = "$" + num
    }

    private fun playKittyPlayer() {
        // A new looping player is created on each start and released on stop.
        mKittyMediaPlayer = MediaPlayer.create(this, R.raw.naiuz)
        mKittyMediaPlayer.isLooping = true
        mKittyMediaPlayer.start()
    }

    private fun stopKittyPlayer() {
        // The player is released here, so onStart must create a new one before it plays again.
        mKittyMediaPlayer.stop()
        mKittyMediaPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        playKittyPlayer()
    }

    override fun onStop() {
        super.onStop()
        stopKittyPlayer()
    }

}
