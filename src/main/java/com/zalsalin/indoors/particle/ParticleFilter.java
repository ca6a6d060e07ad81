package com.zalsalin.indoors.particle;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zalsalin.indoors.LocationEngine;
import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.LocatorConfig.HeadingSource;
import com.zalsalin.indoors.b.RssiSamples;
import com.zalsalin.indoors.fingerprints.FingerprintModel;
import com.zalsalin.indoors.fingerprints.SignalModel;
import com.zalsalin.indoors.fingerprints.FingerprintModel.ScoreResult;
import com.zalsalin.indoors.fingerprints.FingerprintPoint;

import java.util.Random;

/**
 * ParticleFilter
 * Fingerprint-based localization using a particle filter
 */
public class ParticleFilter
{
	// api constants
	public static final String TAG = "nvz_indoors/"+ParticleFilter.class.getSimpleName();
	
	// constructor arguments
	private final String filterName;
	private LocatorConfig config;
	private final FingerprintModel fingerprintMap;
	private final SignalModel signalModel;
	
	// scan buffers
	private ScoreResult scanResult;
	private int[] allIndices; 
	private int[] matchIndices; 
	private int[] matchWeights; 

	// localization output entities
	private boolean initialized;
	private final Random random;
	private final String modeName;
	private volatile GeoPoint estimate;
	private volatile double maxDistance;
	
	// particle buffers
    private final Particle[] particleBufferA;
    private final Particle[] particleBufferB;
	private final double[] weights;
	private final double[] cumulativeWeights;
	private Particle[] particles;
	private Particle[] nextParticles;
	private int injectedCount;
	private double totalWeight;
	private double particleTotal;
	private int elapsedSteps;
	private int updateCount;
	private final int sampleSize;
		
	// logging
	private final FilterOutput lastResult;
	
    @SuppressWarnings({"rawtypes", "unchecked"})
	public ParticleFilter(final String name, final LocatorConfig config, 
			final FingerprintModel fingerprintMap, final SignalModel signalModel)
    {
		this.random = new Random();
		this.cachedIndices = new SparseIntArray();
		this.cachedDistances = new SparseArray<Float>();
		this.filterName = name;
    	this.config = config;
		this.fingerprintMap = fingerprintMap;
		this.signalModel = signalModel;

		// scan buffers
		scanResult = new ScoreResult();
		allIndices =  fingerprintMap.newBuffer();
		matchIndices = new int[fingerprintMap.coarseCellCount()];
		matchWeights = new int[fingerprintMap.coarseCellCount()];
		
		// not yet initialized
	    initialized = false;

	    // determine mode
	    if (config.headingSource == HeadingSource.COMPASS)
	    	modeName = "Compass";
	    else if (config.headingSource == HeadingSource.GYRO)
	    	modeName = "Gyro";
	    else if (config.headingSource == HeadingSource.AUTO)
	    	modeName = "Auto";
	    else
	    	modeName = "None";
	    
		// use fixed particle buffer size for recovery filter
	    if (name.compareToIgnoreCase("recovery") == 0) {
	    	sampleSize = config.maxCandidates;
	    	particleBufferA = new Particle[100];
	    	particleBufferB = new Particle[100];
	    	weights = new double[100];
	        cumulativeWeights = new double[100];
	    }
	    // use standard particle count for primary filter
	    else {
	    	sampleSize = config.maxFingerprints;
	    	particleBufferA = new Particle[sampleSize*2];
	    	particleBufferB = new Particle[sampleSize*2];
	    	weights = new double[sampleSize*2];
	        cumulativeWeights = new double[sampleSize*2];
	    }		
		
	    // fill particle buffers with initial entries
	    for (int i = 0; i < particleBufferA.length; ++i) {
	    	particleBufferA[i] = new Particle();
	    	particleBufferB[i] = new Particle();
	    }
		// start using buffer A as active set and buffer B as scratch
	    particles = particleBufferA;
	    nextParticles = particleBufferB;

	    // result log
		lastResult = new FilterOutput();
	    
	    // no particles have been merged from other filters yet
	    injectedCount = 0;

	    // create recently observed signal strength caches
	    signalCaches = new SparseArray[LocatorConfig.OFFSETS.length];
	    for (int i = 0; i < LocatorConfig.OFFSETS.length; ++i) {
		    signalCaches[i] = new SparseArray<Double>();
	    }
    }
    
    public String getFilterName() {
    	return filterName;
    }

    public boolean isInitialized() {
    	return initialized;
    }
        
    public void update(final RssiSamples scan, final int steps, final double absDegrees, final double relDegrees)
    {
    	// start timer to measure localization update time
		final long tickTime = System.currentTimeMillis();
		
		// determine if a scan is present
		boolean scanRequired = ((scan != null) && (scan.count > 0));
        
    	// initialize particles buffer if necessary
    	if (!initialized && scanRequired) {
    		scatterParticles(scan);
    		initialized = true;
    	}
        
    	// iterate particle set only if initialized
        if (initialized)
        {
        	// propagate particles over step count (this always happens)
        	moveParticles(steps, absDegrees, relDegrees);
        	
        	// update particle weights
			weightParticles(scan);

			// if a scan was used for activation or propagation
        	if (scanRequired) {
				// always resample particle locations according to current weights
        		resample(config.headingSource == HeadingSource.GYRO && elapsedSteps <= config.clusterSize);
				// force head randomization when standstill recovery is required
	            if ((config.headingSource == HeadingSource.GYRO || config.headingSource == HeadingSource.AUTO) && updateCount == 0)
	            	randomizeHeadings();
	            ++updateCount;
        	}            
        }

        // compute new position estimate
        computeEstimate();
        
        // update last result
		lastResult.elapsedMillis = (System.currentTimeMillis() - tickTime);
		// The nominal distance uses the per-step length fingerprintWeight without the noise that
		// each particle gets.
		lastResult.distance = steps * config.fingerprintWeight;
		lastResult.scanCount = (scanRequired) ? scan.size() : 0;
		lastResult.scan = scan;
		lastResult.absHeading = absDegrees;
		lastResult.relHeading = relDegrees;
		// The effective ratio compares the summed weight from this update's weighting pass with
		// the particle count used there.
		lastResult.effectiveRatio = totalWeight / particleTotal;
		lastResult.mode = modeName;
		lastResult.particles = particles;
		lastResult.sampleSize = sampleSize;
    }
    
    public void initializeFromScan(final RssiSamples scan) {
    	if (scan != null && scan.count > 0) {
    		// This sizes the scatter so sampleSize + injectedCount equals 100, the fixed recovery
    		// buffer length.
    		injectedCount = 100 - sampleSize;
    		scatterParticles(scan);
    		initialized = true;
    	}
    }
    
    public void randomizeHeadings() {
    	int count = sampleSize + injectedCount;
    	for (int i = 0; i < count; ++i)
    		particles[i].heading = (float) (Math.random() * 360.0);
    }
    
    public void mergeFrom(final ParticleFilter other) {
		final long tickTime = System.currentTimeMillis();

    	// set injected count
    	int extra = particles.length - sampleSize;
    	int otherExtra = other.sampleSize;
    	injectedCount = Math.min(extra, otherExtra);
    	
    	// fill particles
    	for (int i = 0; i < injectedCount; ++i) {
    		particles[sampleSize + i].copyFrom(other.particles[i]);
    	    // Merged particles join at weight 1.0. Only the other filter's first particles are
    	    // taken, which after its resampling are its current survivors.
    	    weights[sampleSize + i] = 1.0f;
    	}
    	    	
    	// mark as initialized
	    initialized = true;
    }
    
    public FilterOutput getLastResult() {
    	return lastResult;
    }
    
    public GeoPoint getEstimate() {
    	return estimate;
    }

    public double getMaxDistance() {
    	return maxDistance;
    }
    
    private void scatterParticles(final RssiSamples scan)
    {
    	// abort scatter request if scan was not passed
    	if (scan == null || scan.count == 0) {
            this.initialized = false;
    		return;
    	}
    	
    	// prefetch some key entities
		final long tickTime = System.currentTimeMillis();
		final double[] destination = new double[2];
		
		// preprocess scan
		RssiSamples processedScan = new RssiSamples();
		processedScan.copyFrom(scan);
		this.fingerprintMap.resolveApIndices(processedScan);
    	
    	// fetch coarse scores
    	final int coarseCount = this.fingerprintMap.collectNearbyCells(processedScan, this.matchIndices, this.matchWeights);

    	// calculate cumulative weights
    	int topWeight = 0;
		// After this loop matchWeights holds running totals rather than individual scores, and
		// topWeight is the sum of all coarseCount scores.
		for (int i = 0; i < coarseCount; ++i) {
			topWeight += this.matchWeights[i];
			this.matchWeights[i] = topWeight;
		}
		
        // initialize primary particles randomly
    	int particleCount = sampleSize + injectedCount;
        for (int i = 0; i < particleCount; ++i)
        {
            // pick random primary fingerprint
        	final int baseIndex = (int) (topWeight * Math.random());
    		int fingerprintIndex = 0;
    		while (baseIndex > matchWeights[fingerprintIndex]) {
    			fingerprintIndex++;
    		}
    		fingerprintIndex = matchIndices[fingerprintIndex];
    		
            // pick random primary location within fingerprint
            final GeoPoint location = this.fingerprintMap.randomCell(fingerprintIndex);
            
            // scatter particle within placement radius of primary
            GeoMath.computeDestination(location.x, location.y, 360.0*Math.random(), this.config.smoothingFactor*Math.random(), destination);
            this.particles[i].posX = (float) destination[0];
            this.particles[i].posY = (float) destination[1];
            
            // pick random initial heading
            this.particles[i].heading = (float) (360.0*Math.random());
            
            // heading offset starts at zero
            this.particles[i].headingOffset = 0;
            
            // pick random initial signal strength offset
            this.particles[i].bin = (config.debugLogging) ? LocatorConfig.OFFSETS[(int) (LocatorConfig.OFFSETS.length*Math.random())] : 0;
            
            // use random absolute and relative heading when appropriate
            if (config.headingSource == HeadingSource.AUTO) {            	 
            	this.particles[i].relativeHeading =  Math.random() > 0.5;
                // init random heading distortion for absolute heading particles
                if (!particles[i].relativeHeading) {
                	particles[i].headingOffset = (short) Math.round(random.nextGaussian() * config.ibeaconWeight);
                }
            }
            
            // initialize weight
            this.weights[i] = 1.0f;
        }
		
       	// recalculate total weight
       	this.totalWeight = (double) particleCount;
       	this.particleTotal = (double) particleCount;
       	
        // filter is now ready to iterate
        this.initialized = true;
        // Resetting the step and update counters restarts the gyro start-up phase and the heading
        // randomization on the first scan update.
        this.elapsedSteps = 0;
        this.updateCount = 0;
        
    	// reset result log
		this.lastResult.reset();
		this.lastResult.elapsedMillis = (System.currentTimeMillis() - tickTime);
		this.lastResult.particles = particles;
		this.lastResult.sampleSize = sampleSize;
		this.lastResult.mode = modeName;
    }
    
    private void moveParticles(
    		final int steps,
    		final double absHeading,
    		final double relHeading)
    {
    	// prefetch some key entities
		final long tickTime = System.currentTimeMillis();

		// switch on heading model
		switch (config.headingSource) {
		case GYRO:
			moveParticlesGyro(steps, absHeading, relHeading);
			break;
		case COMPASS:
			moveParticlesCompass(steps, absHeading);
			break;
		case AUTO:
			moveParticlesAuto(steps, absHeading, relHeading);
			break;
		case NONE:
			moveParticlesNone(steps);
			break;
		}
    }
    
	private void moveParticlesAuto(final int steps, final double absHeading, final double relHeading)
	{
    	// prefetch some key entities
		final double stepExtra = config.wifiWeight;
    	final double[] destination = new double[2];
		
		// move primary and secondary particles
        for (int i = 0; i < sampleSize + injectedCount; ++i)
        {
        	// ignore particles with zero weight
        	if (weights[i] == 0.0) {
        		continue;
        	}
        	
            // calculate distance traveled
            final double stepDistance = steps * (config.fingerprintWeight + random.nextGaussian() * stepExtra);
        	
            // prepare heading on per particle basis
            double pHead;
            if (particles[i].relativeHeading) {
                // add relative heading to particle, 
                pHead = particles[i].heading + relHeading + random.nextGaussian() * config.rssiScale;             	       
                // re-draw headings too far off the current absolute heading near the absolute heading
            	if (Math.abs(GeoMath.angleDifference(absHeading, pHead)) > 90.0) {
            		double spread = 90.0*2.0*(Math.random() - 0.5);
            		pHead = absHeading + spread;
            	}
            } else {
                // add gaussian drift to offset, then add absolute heading
            	particles[i].headingOffset += random.nextGaussian() * config.ibeaconWeight;
            	pHead = absHeading + particles[i].headingOffset;
            }
                 
            // move particle forward
            GeoMath.computeDestination(particles[i].posX, particles[i].posY, Math.toRadians(pHead), stepDistance, destination);
            particles[i].posX = (float) destination[0];
            particles[i].posY = (float) destination[1];

            // set particle heading
            particles[i].heading = (float) pHead;
        }
        
    	// increment transition counter
    	elapsedSteps += steps; 
	}
	
	/**
	 * Unlike GYRO and AUTO, this mode does not advance elapsedSteps.
	 */
	private void moveParticlesCompass(final int steps, final double absHeading)
	{
    	// prefetch some key entities
		final double stepExtra = config.wifiWeight;
		final double headExtra = config.ibeaconWeight;
    	final double[] destination = new double[2];
		
		// move primary and secondary particles
        for (int i = 0; i < sampleSize + injectedCount; ++i)
        {
            // calculate distance traveled
            final double stepDistance = steps * (config.fingerprintWeight + random.nextGaussian() * stepExtra);
        	
            // move forward
        	double heading = absHeading + random.nextGaussian() * headExtra;
            GeoMath.computeDestination(particles[i].posX, particles[i].posY, Math.toRadians(heading), stepDistance, destination);

            // assign new particle state
            particles[i].posX = (float) destination[0];
            particles[i].posY = (float) destination[1];
            particles[i].heading = (float) heading;
        }
	}
	
	private void moveParticlesGyro(final int steps, final double absHeading, final double relHeading)
	{
    	// prefetch some key entities
		final double stepExtra = config.wifiWeight;
		final double headExtra = config.ibeaconWeight;
    	final double[] destination = new double[2];
		
    	// move particles
        for (int i = 0; i < sampleSize + injectedCount; ++i)
        {
            // calculate distance traveled
            final double stepDistance = steps * (config.fingerprintWeight + random.nextGaussian() * stepExtra);

            // force absolute heading for a share of particles while still in start time
            final double heading;
            // During start-up the first absoluteHeadingRatio share of particles follows the
            // absolute heading. For a ratio of 0.3 and sampleSize 200, that is particles 0 to 59.
            if (elapsedSteps <= config.clusterSize && i < (int) (config.absoluteHeadingRatio * sampleSize)) {
                // absolute heading with gaussian noise
            	heading = absHeading + random.nextGaussian() * headExtra;
            } else {
            	// add relative heading to particle and add gaussian noise
            	heading = particles[i].heading + relHeading + random.nextGaussian() * config.rssiScale;            	        
            }
            
            // move particle forward
            GeoMath.computeDestination(particles[i].posX, particles[i].posY, Math.toRadians(heading), stepDistance, destination);
            particles[i].posX = (float) destination[0];
            particles[i].posY = (float) destination[1];
            particles[i].heading = (float) heading;
        }
        
    	// increment transition counter
    	elapsedSteps += steps; 
	}
	
	/**
	 * With no heading source each particle walks in a uniformly random direction, and elapsedSteps
	 * is not advanced.
	 */
	private void moveParticlesNone(final int steps)
	{
    	// prefetch some key entities
		final double stepExtra = config.wifiWeight;
    	final double[] destination = new double[2];
		
    	// move particles
        for (int i = 0; i < sampleSize + injectedCount; ++i)
        {
            // calculate distance traveled
            final double stepDistance = steps * (config.fingerprintWeight + random.nextGaussian() * stepExtra);
            final double heading = Math.random() * 360.0;
        	
            // move forward
            GeoMath.computeDestination(particles[i].posX, particles[i].posY, Math.toRadians(heading), stepDistance, destination);

            // assign new particle position
            particles[i].posX = (float) destination[0];
            particles[i].posY = (float) destination[1];
            particles[i].heading = (float) heading;
        }
	}

    private void weightParticles(final RssiSamples scan)
    {
		totalWeight = 0.0;

		if (config.positioningMethod == LocatorConfig.PositioningMethod.FINGERPRINTS) {
	    	// prefetch some key entities
			final long tickTime = System.currentTimeMillis();

			// determine if a scan is present
			boolean hasScan = (scan != null) && (scan.count > 0);
			// The exponent flattens likelihoods as scans grow. With biasOffset near zero and 4
			// APs, each score is raised to 0.25.
			double bias = exponentFor((hasScan) ? scan.count : 0);

			// clear caches
			clearCaches();

			// create particle cell query entities
			FingerprintPoint particleCell = this.fingerprintMap.createFineCell();
			FingerprintPoint nearestCell = this.fingerprintMap.createFineCell();

    		for (int i = 0; i < sampleSize + injectedCount; ++i)
            {
            	// ignore particles with zero weight
            	if (weights[i] == 0.0) {
            		continue;
            	}

            	// set cell position
            	particleCell.setPosition(particles[i].posX, particles[i].posY);
            	
            	// get distance to nearest fingerprint
            	double distance = cachedDistance(particleCell, nearestCell, this.allIndices);
            	
        		// ignore walls
        		boolean validCell = this.fingerprintMap.isCellValid(particleCell);
        	        	
        		// confine particle to nearest fingerprint
        		if (Double.isNaN(distance) || distance > config.headingTolerance) {
                	this.weights[i] = 0.0;
        		}
        		// apply scan-based weight average
        		else if (hasScan) {            		
            		// determine scan match score for current particle
            		double matchScore = cachedLikelihood(scan, this.particles[i].bin, nearestCell, this.scanResult, this.allIndices);
            		
                	// apply distance based weight over fingerprint match score
            		double distanceWeight = (distance <= 1.0) ? 1.0 : Math.pow(distance, config.decayRate);
            		// Weights multiply onto the previous weight, so without a resample in between
            		// the evidence from several updates accumulates.
            		this.weights[i] = (Math.pow(matchScore, bias) / distanceWeight) * this.weights[i];

                	// zero weight on wall cells
                	if (!validCell) {
                		this.weights[i] *= 0;
                	}
        		}
        		
           		// keep weight total
        		this.totalWeight += this.weights[i];
            }

        	// check for particle collapse caused by absence of matching cell scores
            if (totalWeight == 0.0) {
            	this.initialized = false;
            }
		}
		else {
	    	// calculate weight exponent from the number of known scan entries
			double bias = exponentFor(signalModel.countKnownAps(scan));
			
			for (int i = 0; i < sampleSize + injectedCount; ++i)
			{
				GeoPoint particleLocation = new GeoPoint(particles[i].posX, particles[i].posY);
				double likelihood = signalModel.likelihood(scan, particleLocation); 
				weights[i] = Math.pow(likelihood, bias);
				totalWeight += weights[i];
			}
		}
		// particleTotal counts every iterated slot, including zero-weight and injected particles.
		particleTotal = (double) (sampleSize + injectedCount);
    }
    
    // fingerprint cache
	private SparseArray<Double>[] signalCaches;
    private SparseArray<Float> cachedDistances;
    private SparseIntArray cachedIndices;
    
    private int likelihoodCacheHits;
    private int distanceCacheHits;
    private int likelihoodCacheMisses;
    private int distanceCacheMisses;


    /**
     * The caches are cleared at the start of every fingerprint weighting pass, so they only share
     * results between particles within one update.
     */
    private void clearCaches() {
    	// clear all score caches
		for (int i = 0; i < LocatorConfig.OFFSETS.length; ++i)
			signalCaches[i].clear();
		likelihoodCacheHits = 0;
		likelihoodCacheMisses = 0;
		
		// clear distance/index caches
		this.cachedIndices.clear();
		this.cachedDistances.clear();
		distanceCacheHits = 0;
		distanceCacheMisses = 0;
    }
    
    private float cachedDistance(FingerprintPoint query, FingerprintPoint work, int[] indexBuffer) {
    	// query cache
        float distance = this.cachedDistances.get(query.index, Float.POSITIVE_INFINITY);
        int index = this.cachedIndices.get(query.index, -1);
        
        // cache miss
        if (Float.isInfinite(distance)) {
        	++distanceCacheMisses;
        	
        	// load distance to fetch result
        	distance = this.fingerprintMap.findNearestDistance(query, work, indexBuffer);
        	
        	// cache distance based on query cell
        	this.cachedDistances.put(query.index, distance);
        	this.cachedIndices.put(query.index, work.index);
        }
        // cache hit
        else {
        	++distanceCacheHits; 

        	// restore fingerprint in work entity
        	work.setIndex(index);
        }
        
        // return result
        return distance;
    }

    private double cachedLikelihood(RssiSamples scan, byte offset, FingerprintPoint work, ScoreResult result, int[] indexBuffer) {
    	// query cache
    	int binIndex = (offset - LocatorConfig.OFFSETS[0]) / 5;
        // Scores are keyed by the nearest fingerprint cell, not by the particle, so particles
        // sharing a nearest cell and offset reuse one likelihood computation per update.
        Double score = this.signalCaches[binIndex].get(work.index);
        
        // cache miss
        if (score == null) {
        	++likelihoodCacheMisses;
	
        	// compute likelihood to fetch result
        	this.fingerprintMap.computeLikelihood(scan, offset, work, this.scanResult, indexBuffer);
        	score = this.scanResult.score;
        	
        	// cache score based on fingerprint cell
        	this.signalCaches[binIndex].put(work.index, score);
        }
        // cache hit
        else {
        	++likelihoodCacheHits;
        }
        
        // return result
        return score;
    	
    }

    /**
     * Resampling draws sampleSize survivors from all sampleSize + injectedCount particles, using
     * weights normalized by totalWeight. This runs only after a scan, and weightParticles leaves
     * totalWeight at zero only when it has also cleared initialized.
     */
    private void resample(boolean scatter)
    {
    	// prefetch some key entities
		final long tickTime = System.currentTimeMillis();
        
        final int count = sampleSize + injectedCount;
        
        // compute cumulative weights
        cumulativeWeights[0] = weights[0] / totalWeight;
        int offsetTotal = 0;
        int offsetCount = 0;
        long bin = 0;
        int relHeadingCount = 0;
        // calculate binSum
        for (int i = 1; i < count; i++) {
            cumulativeWeights[i] = cumulativeWeights[i - 1] + weights[i] / totalWeight;

            // sum bins and heading statistics
            bin += particles[i].bin;
        	relHeadingCount += particles[i].relativeHeading ? 1 : 0;
            if (!particles[i].relativeHeading) {
	            ++offsetCount;
	            offsetTotal += particles[i].headingOffset;
            }
        }
        // The last cumulative entry is forced to exactly 1.0 so rounding in the running sum cannot
        // let a draw in [0, 1) pass every entry and run the search loops past count.
        cumulativeWeights[count - 1] = 1.0;

        // sample collection to be used in upcoming iteration
        if (scatter) {
            resampleStratified();
        }
        else {
            resampleMultinomial();
        }

        // In AUTO mode each survivor has a 30 percent chance to redraw its heading mode. An
        // absolute-heading particle also gets a fresh Gaussian offset, so the mix of modes keeps
        // being explored.
        if (config.headingSource == HeadingSource.AUTO) {
            for (int i = 0; i < count; ++i)
            {
            	// 30 percent chance of re-drawing the heading mode
            	if (Math.random() > 0.7) {
            		particles[i].relativeHeading = Math.random() > 0.5;	
	                // update distortion
	                if (!particles[i].relativeHeading) {
		                particles[i].headingOffset = (short) Math.round(random.nextGaussian() * config.ibeaconWeight);
	                }
            	}
            }        	
        }
        
        // clear injected particle counter
        injectedCount = 0;
    }
    
	private void resampleMultinomial() {
		// Each survivor is an independent uniform draw, found by a linear search for the first
		// cumulative weight not below it. Survivors restart at weight 1.0.
		for (int i = 0; i < sampleSize; i++) {
            final double rand = Math.random();
            int index = 0;
            while (rand > cumulativeWeights[index]) {
                index++;
            }
            nextParticles[i].copyFrom(particles[index]);
            weights[i] = 1.0;
        }

        // swap old particles for new ones
        Particle[] swap = particles;
        particles = nextParticles;
        nextParticles = swap;
	}

	private void resampleStratified()
	{
		// start at a random position between zero and the particle stride size
		final double offset = Math.random() / sampleSize;
		
        // The positions only increase, so index is never reset and the whole pass walks the
        // cumulative array once.
        int index = 0;
        for (int i = 0; i < sampleSize; ++i)
        {
            // stride across particles with equal steps,
            // increment current particle until current stride is within cumulative weight of current particle
        	double pos = offset + ((double)i) / sampleSize;
            while (pos > cumulativeWeights[index]) {
                index++;
            }
            nextParticles[i].copyFrom(particles[index]);
            weights[i] = 1.0;
        }

        // swap old particles for new ones
        Particle[] swap = particles;
        particles = nextParticles;
        nextParticles = swap;
	}
    
    private double exponentFor(int scanCount) {
    	if (scanCount == 0)
    		return 1.0;
    	else if (config.biasOffset < 1e-5)
    		return 1.0 / scanCount;
    	else
    		return config.biasOffset;    		
    }
    
    private void computeEstimate()
    {
    	if (this.initialized) {
	    	// prepare start time measurements
    		final long tickTime = System.currentTimeMillis();
	
	    	// Only the first sampleSize particles form the estimate, so injected particles do not
	    	// affect it.
	    	final int stepLimit = sampleSize;

	    	// identify x and y averages
	    	double locX = 0.0;
	    	double locY = 0.0;
	    	double totalWeight = 0.0;
	    	int count = 0;
	        for (int i = 0; i < stepLimit; ++i) {
	        	if (weights[i] > 0.0) {
		            locX += particles[i].posX * weights[i];
		            locY += particles[i].posY * weights[i];
		            totalWeight += weights[i];
		            ++count;
	        	}
	        }
	        
	        // keep previous estimate if no weights were non-zero
	        if (count == 0)
	        	return;

	        // set estimate to weighted average
	        estimate = new GeoPoint(locX / totalWeight, locY / totalWeight);
	        
	        // find particle nearest to weighted average
	        int bestIndex = -1;
	        double shortestDistance = Double.POSITIVE_INFINITY;
	        double longestDistance = 0.0;
	        for (int i = 0; i < stepLimit; ++i) {
	        	if (weights[i] > 0.0) {
	        		double d = GeoMath.haversineDistance(estimate.x, estimate.y, particles[i].posX, particles[i].posY);
	            	// maxDistance covers all weighted particles, including those outside zones.
	            	longestDistance = (d > longestDistance) ? d : longestDistance;
	        		// The estimate snaps to the particle nearest the weighted mean that lies
	        		// inside a zone. It stays at the weighted mean if no such particle exists.
	        		if (d < shortestDistance) {
	        			if (this.fingerprintMap.isInsideZones(particles[i].posX, particles[i].posY)) {
		        			shortestDistance = d;
		        			bestIndex = i;	        				
	        			}
	        		}
	        	}
	        }
	        
	        // use nearest particle as estimate if possible
	        if (bestIndex != -1) {
	        	estimate = new GeoPoint(particles[bestIndex].posX, particles[bestIndex].posY);
	        }

	    	// record longest distance of a particle from the weighted average
	    	maxDistance = longestDistance;
    	} else {
	        // clear estimate
	        estimate = null;
	        maxDistance = Double.POSITIVE_INFINITY;
    	}
    }
    
	public static class Particle
	{
		/**
		 * The fields are volatile because particle arrays are published through lastResult and may
		 * be read outside the updating thread.
		 */
		public volatile float posX;
	    public volatile float posY;
	    public volatile float heading;
	    public volatile byte bin;
	    public volatile short headingOffset;
	    public volatile boolean relativeHeading;

		public void copyFrom(Particle from) {
			posX = from.posX;
			posY = from.posY;
			heading = from.heading;
			bin = from.bin;
			relativeHeading = from.relativeHeading;
			headingOffset = from.headingOffset;
		}
		
		@Override
	    public String toString() {
	    	return String.format("%.6f, %.6f, %d deg", posX, posY, (int) heading);
	    }
	}

	public static class FilterRunnable implements Runnable {
		/**
		 * scanCopy holds this runnable's own copy of the scan, taken at construction.
		 */
		private final RssiSamples scanCopy =  new RssiSamples();

		private final ParticleFilter filter;
		private final ParticleFilter chainedFilter;
		private final int steps;
		private final double absDegrees;
		private final double relDegrees;
		
		public FilterRunnable(final ParticleFilter filter, final ParticleFilter chainedFilter, 
				final RssiSamples scan, final int steps, final double absDegrees, final double relDegrees) {
			this.filter = filter;
			this.chainedFilter = chainedFilter;
			scanCopy.copyFrom(scan);
			this.steps = steps;
			this.absDegrees = absDegrees;
			this.relDegrees = relDegrees;
		}
		
		@Override
		public void run() {
			// run chained filter if necessary, then run main filter
			if (chainedFilter != null) {
				chainedFilter.update(scanCopy, steps, absDegrees, relDegrees);
			}
			if (filter != null) {
				filter.update(scanCopy, steps, absDegrees, relDegrees);
			}
		
			// request engine update upon completion
			LocationEngine.getInstance().requestUpdate("all");
		}
		
		@Override
		public String toString() {
			return String.format("FilterRunnable, pf %s, %d scans, %d steps, %.1f abs deg, %.1f rel deg", 
					filter.filterName, scanCopy.size(), steps, absDegrees, relDegrees);

		}
	}
}
