package cleanup

typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
