/*
 * Builds a container that owns typed object pools, vector pool factories and the messaging store,
 * router and bus. Each anonymous ObjectPool supplies newArray and create, and every pooled element
 * is constructed with root, which is this container. Field initializers and instance blocks run in
 * source order. So root is set before any pool is built, and all pools exist before the router and
 * bus receive this.
 */
package pool;

import java.util.HashMap;

import elements.Frame;
import elements.Group;
import elements.Slot;
import lifecycle.Lifecycle;
import messaging.Bus;

final public class DependencyContainer implements Lifecycle {
    {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    public final DependencyContainer root;

    {
        // Must come before the pool fields: ObjectPool's constructor calls create at once, and
        // create passes root, so a later assignment would hand null to the first ten elements of
        // each pool.
        root = this;
        int version = vectors.Config.version;
    }

    /**
     * Constructing this pool immediately creates ten Slot objects through grow(10); the same holds
     * for each pool below.
     */
    public final ObjectPool slotPool = new ObjectPool<Slot>() {
        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }

        @Override
        public Slot create() {
            return new Slot(root);
        }
    };

    public final ObjectPool cellPool = new ObjectPool<elements.Cell>() {
        @Override
        public elements.Cell[] newArray(int size) {
            return new elements.Cell[size];
        }

        @Override
        public elements.Cell create() {
            return new elements.Cell(root);
        }
    };

    public final ObjectPool linkPool = new ObjectPool<elements.Link>() {
        @Override
        public elements.Link[] newArray(int size) {
            return new elements.Link[size];
        }

        @Override
        public elements.Link create() {
            return new elements.Link(root);
        }
    };

    public final ObjectPool framePool = new ObjectPool<Frame>() {
        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }

        @Override
        public Frame create() {
            return new Frame(root);
        }
    };

    public final ObjectPool groupPool = new ObjectPool<Group>() {
        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }

        @Override
        public Group create() {
            return new Group(root);
        }
    };

    public final ObjectPool atomPool = new ObjectPool<elements.Atom>() {
        @Override
        public elements.Atom[] newArray(int size) {
            return new elements.Atom[size];
        }

        @Override
        public elements.Atom create() {
            return new elements.Atom(root);
        }
    };

    public final ObjectPool bitPool = new ObjectPool<elements.Bit>() {
        @Override
        public elements.Bit[] newArray(int size) {
            return new elements.Bit[size];
        }

        @Override
        public elements.Bit create() {
            return new elements.Bit(root);
        }
    };

    public final Vec2PoolFactory factories = new Vec2PoolFactory();

    {
        // Each factory prefills 100 objects as it is constructed; SwitchPoolFactory 1 fills with
        // Vec5 and 0 with Vec1.
        new SwitchPoolFactory(1);
        new SwitchPoolFactory(0);
        new ReusablePoolFactory();
        new Vec4PoolFactory();
        new Vec3PoolFactory();
    }

    public final messaging.Store store = new messaging.Store();

    /**
     * Router and Bus receive this only after every pool and factory above exists, because they are
     * declared later.
     */
    public final messaging.Router router = new messaging.Router(this);

    public final Bus bus = new messaging.Bus(this);
}
